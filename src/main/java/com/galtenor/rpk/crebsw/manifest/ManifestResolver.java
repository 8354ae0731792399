package com.galtenor.rpk.crebsw.manifest;

import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;
import android.net.Uri;

import com.galtenor.rpk.crebsw.components.ComponentInfo;
import com.galtenor.rpk.crebsw.components.ComponentType;
import com.galtenor.rpk.crebsw.util.text.ExtraKeyResolver;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParserException;

public class ManifestResolver {

    private PackageInfo packageInfo;
    private List<IntentFilterInfo> filters = new Vector<>();
    private List<String> componentNames = new Vector<>();
    
    private Map<String, Vector<String>> receiverActions = new HashMap<>();

    public ManifestResolver(String apkPath, PackageInfo pi) {
        this.packageInfo = pi;
        try {
            parseManifest(apkPath);
        } catch (Exception e) {
            // ignore
        }
    }
    
    private void parseManifest(String apkPath) throws IOException, XmlPullParserException {
        AssetManager assetManager = new AssetManager();
        int cookie = assetManager.addAssetPath(apkPath);
        if (cookie == 0) {
            assetManager.close();
            return;
        }
        XmlResourceParser xmlParser = assetManager.openXmlResourceParser(cookie, "AndroidManifest.xml");
        try {
            int depth = xmlParser.getDepth();
            while (true) {
                int event = xmlParser.next();
                if (event == XmlResourceParser.END_DOCUMENT || (event == XmlResourceParser.END_TAG && xmlParser.getDepth() <= depth)) {
                    break;
                }
                if (event == XmlResourceParser.END_TAG || event == XmlResourceParser.TEXT) {
                    continue;
                }
                String tag = xmlParser.getName();
                if ("activity".equals(tag)) {
                    parseComponent(xmlParser, tag);
                } else if ("service".equals(tag)) {
                    parseComponent(xmlParser, tag);
                } else if ("receiver".equals(tag)) {
                    parseComponent(xmlParser, tag);
                }
            }
        } finally {
            xmlParser.close();
            assetManager.close();
        }
    }
    
    private void parseComponent(XmlResourceParser parser, String componentType) throws IOException, XmlPullParserException {
        String rawName = parser.getAttributeValue(ExtraKeyResolver.resolve("", ""), "name");
        String packageName = packageInfo.packageName;
        String className;
        // Relative or bare class names are qualified with the package name
        if (rawName.startsWith(".")) {
            className = packageName + rawName;
        } else if (rawName.indexOf('.') < 0) {
            className = packageName + "." + rawName;
        } else {
            className = rawName;
        }
        
        if (componentType.equals("activity") || componentType.equals("service") || componentType.equals("receiver")) {
            componentNames.add(className);
        }
        
        int depth = parser.getDepth();
        while (true) {
            int event = parser.next();
            if (event == XmlResourceParser.END_DOCUMENT || (event == XmlResourceParser.END_TAG && parser.getDepth() <= depth)) {
                break;
            }
            if (event == XmlResourceParser.END_TAG || event == XmlResourceParser.TEXT) {
                continue;
            }
            
            String tag = parser.getName();
            if (tag.equals("intent-filter")) {
                parseIntentFilter(parser, componentType, className);
            }
        }
    }
    
    private void parseIntentFilter(XmlResourceParser parser, String componentType, String className) throws IOException, XmlPullParserException {
        int depth = parser.getDepth();
        List<String> intentActions = new Vector<>();
        List<String> categoryList = new Vector<>();
        FilterData dataMatcher = new FilterData();
        
        while (true) {
            int event = parser.next();
            if (event == XmlResourceParser.END_DOCUMENT || (event == XmlResourceParser.END_TAG && parser.getDepth() <= depth)) {
                break;
            }
            if (event == XmlResourceParser.END_TAG || event == XmlResourceParser.TEXT) {
                continue;
            }
            
            String tag = parser.getName();
            if (tag.equals("action")) {
                String action = parser.getAttributeValue(ExtraKeyResolver.resolve("", ""), "name");
                if (action != null) {
                    intentActions.add(action);
                }
            } else if (tag.equals("category")) {
                String cat = parser.getAttributeValue(ExtraKeyResolver.resolve("", ""), "name");
                categoryList.add(cat);
            } else if (tag.equals("data")) {
                String scheme = parser.getAttributeValue(ExtraKeyResolver.resolve("", ""), "scheme");
                dataMatcher.schemes.add(scheme);
                String host = parser.getAttributeValue(ExtraKeyResolver.resolve("", ""),
                        ExtraKeyResolver.resolve("", ""));
                dataMatcher.hosts.add(host);
            }
        }
        
        for (String intentAction : intentActions) {
            if (componentType.equals("activity")) {
                IntentFilterInfo f = new IntentFilterInfo();
                f.action = intentAction;
                f.categories = categoryList;
                f.data = dataMatcher;
                f.className = className;
                f.type = ComponentType.ACTIVITY;
                filters.add(f);
            } else if (componentType.equals("service")) {
                IntentFilterInfo f = new IntentFilterInfo();
                f.action = intentAction;
                f.categories = categoryList;
                f.data = dataMatcher;
                f.className = className;
                f.type = ComponentType.SERVICE;
                filters.add(f);
            } else if (componentType.equals("receiver")) {
                Vector<String> actions = receiverActions.get(className);
                if (actions == null) {
                    actions = new Vector<>();
                    receiverActions.put(className, actions);
                }
                actions.add(intentAction);
            }
        }
    }
    
    private IntentFilterInfo findMatchingFilter(String action, String category, Uri data) {
        for (IntentFilterInfo f : filters) {
            boolean matches = false;
            if (!f.action.equals(action)) {
                matches = false;
            } else if (category != null && !f.categories.contains(category)) {
                matches = false;
            } else if (data != null && f.data != null) {
                FilterData dm = f.data;
                boolean schemeMatch = true;
                String intentScheme = data.getScheme();
                if (intentScheme != null && !dm.schemes.contains(intentScheme)) {
                    schemeMatch = false;
                }
                boolean hostMatch = true;
                String intentHost = data.getHost();
                if (intentHost != null && !dm.hosts.contains(intentHost)) {
                    hostMatch = false;
                }
                matches = schemeMatch && hostMatch;
            } else {
                matches = true;
            }
            
            if (matches) {
                return f;
            }
        }
        return null;
    }
    
    public final String resolveClassName(String action, String category, Uri data) {
        IntentFilterInfo match = findMatchingFilter(action, category, data);
        if (match != null) {
            return match.className;
        }
        return null;
    }
    
    public final boolean isComponent(String className) {
        return componentNames.contains(className);
    }
    
    public final ComponentInfo resolveComponent(String action, String category, Uri data) {
        IntentFilterInfo match = findMatchingFilter(action, category, data);
        if (match != null) {
            ComponentInfo info = new ComponentInfo();
            info.className = match.className;
            info.type = match.type;
            return info;
        }
        return null;
    }
}
