package com.galtenor.rpk.crebsw.components;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ApkEntryWalker {

    public static void walk(String apkPath, ApkEntryReader reader) throws IOException {
        try (ZipFile zipFile = new ZipFile(apkPath)) {
            reader.setZipFile(zipFile);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                reader.setEntry(entry);
                reader.process(entry.getName());
                reader.closeStream();
            }
        }
    }
}
