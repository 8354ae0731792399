package com.galtenor.rpk.crebsw.manifest;

import java.util.List;
import java.util.Vector;

public class FilterData {
    public List<String> schemes = new Vector<>();
    public List<String> hosts = new Vector<>();
}
