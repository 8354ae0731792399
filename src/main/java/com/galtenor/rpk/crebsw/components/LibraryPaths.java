package com.galtenor.rpk.crebsw.components;

import java.io.File;

public class LibraryPaths {
    
    public static String getLibDir(String packagePath) {
        return packagePath + File.separator + "lib";
    }
}
