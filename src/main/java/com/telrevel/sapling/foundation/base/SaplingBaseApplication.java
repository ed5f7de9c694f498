/*
 * On application start, after the superclass setup, fills the static fields of Color with colour
 * values from resources, pairing each field with the resource of the same name by reflection.
 */
package com.telrevel.sapling.foundation.base;

import com.telrevel.sapling.foundation.R;
import com.telrevel.sapling.foundation.style.Color;
import com.selnevo.support.framework.BaseApplication;
import com.selnevo.support.ui.utils.ResourceUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public abstract class SaplingBaseApplication extends BaseApplication {

    @Override
    public void onCreate()
    {
        super.onCreate();


        loadColors();
    }


    // Fills each static field of Color with the resource color of the same name
    private void loadColors() {
        // Pairing by name means a static field Color.foo receives the resolved value of
        // R.color.foo.
        Field[] fields = Color.class.getDeclaredFields();
        for (Field f: fields) {
            if (Modifier.isStatic(f.getModifiers())) {
                // Any failure, such as a field with no matching resource or one that is not an
                // int, is swallowed, and that field keeps its previous value.
                try {
                    Field colorField = R.color.class.getField(f.getName());
                    // For a static field the argument to getInt is ignored, so the value read is
                    // the resource id.
                    int resId = colorField.getInt(f.getName());
                    int color = ResourceUtils.resourceColor(this, resId);
                    f.setInt(Color.class, color);
                } catch (Throwable e) {
                }
            }
        }
    }
}
