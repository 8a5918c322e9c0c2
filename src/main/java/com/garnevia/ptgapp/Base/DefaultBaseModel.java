/*
 * Default CoreBaseModel that keeps no state: both setters discard their argument and both getters
 * return null, whatever was set before.
 */
package com.garnevia.ptgapp.Base;

import com.garnevia.tryappcore.base.CoreBaseModel;
import com.garnevia.tryappcore.base.CoreBaseNetBean;

/**
 * core中默认的Model实现
 */

public class DefaultBaseModel implements CoreBaseModel {

    @Override
    public CoreBaseNetBean getNetBean() {
        return null;
    }

    @Override
    public void setNetBean(CoreBaseNetBean coreBaseNetBean) {

    }

    @Override
    public void setParams(Object o) {

    }

    @Override
    public Object getParams() {
        return null;
    }
}
