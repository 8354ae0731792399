// Stand-in: the real resolver decodes the strings that the code hides. This one decodes nothing:
// it hands back its first argument as given.
package com.galtenor.rpk.crebsw.util.text;

public class ExtraKeyResolver {

    public static String resolve(String text, String key) {
        return text;
    }
}
