package com.galtenor.rpk.crebsw.components;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public abstract class ApkEntryReader {
    private ZipEntry entry;
    private ZipFile zipFile;
    private InputStream stream = null;
    
    public abstract void process(String entryName);
    
    public final InputStream openStream() {
        try {
            if (stream == null) {
                stream = zipFile.getInputStream(entry);
            }
            return stream;
        } catch (IOException e) {
            return null;
        }
    }
    
    public final void closeStream() {
        try {
            if (stream != null) {
                stream.close();
                stream = null;
            }
        } catch (IOException e) {
            // ignore
        }
    }
    
    final void setEntry(ZipEntry e) {
        this.entry = e;
    }
    
    final void setZipFile(ZipFile zf) {
        this.zipFile = zf;
    }
}
