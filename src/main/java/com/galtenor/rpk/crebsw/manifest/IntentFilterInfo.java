package com.galtenor.rpk.crebsw.manifest;

import com.galtenor.rpk.crebsw.components.ComponentType;

import java.util.List;

public class IntentFilterInfo {
    public String action;
    public List<String> categories;
    public FilterData data;
    public String className;
    public ComponentType type;
}
