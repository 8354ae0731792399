package com.galtenor.rpk.crebsw.components;

public class ComponentInfo {
    public ComponentType type;
    public String className;
}
