package com.garnevia.tryappcore.base;

/**
 * Base type of the network data a CoreBaseModel holds.
 */
public class CoreBaseNetBean {
}
