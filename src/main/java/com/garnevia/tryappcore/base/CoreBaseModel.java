package com.garnevia.tryappcore.base;

/**
 * The model behind a CoreActvity. setParams receives what another screen hands back, e.g. the
 * result of a task started with AppManager.setTaskStatus.
 */
public interface CoreBaseModel {

    CoreBaseNetBean getNetBean();

    void setNetBean(CoreBaseNetBean netBean);

    void setParams(Object params);

    Object getParams();
}
