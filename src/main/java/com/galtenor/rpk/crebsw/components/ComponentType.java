package com.galtenor.rpk.crebsw.components;

public enum ComponentType {
    ACTIVITY("activity"),
    SERVICE("service");
    
    public final String type;
    
    ComponentType(String typeName) {
        this.type = typeName;
    }
}
