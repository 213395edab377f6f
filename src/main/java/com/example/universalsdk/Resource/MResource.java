package com.example.universalsdk.Resource;

import android.content.Context;

/**
 * Finds resources by type and name in the app's package, where the SDK's own R ids are not known.
 */
public class MResource {

    public static int getIdByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
