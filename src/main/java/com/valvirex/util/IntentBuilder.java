package com.valvirex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

// A simple builder
public class IntentBuilder {

    private Intent intent;
    private Context mContext;
    private Class mParamClass;

    /**
     * Keeps the context because start() launches through it; the class is kept but not read again.
     */
    private IntentBuilder(Context context, Class<?> cls) {
        intent = new Intent(context, cls);
        mContext = context;
        mParamClass = cls;
    }

    /**
     * Create the builder for given intent
     */
    public static IntentBuilder forActivity(Context mContext, Class<? extends Activity> cls) {
        return new IntentBuilder(mContext, cls);
    }

    /**
     * Add a String extra.
     */
    public IntentBuilder addExtra(String key, String extra) {
        intent.putExtra(key, extra);
        return this;
    }

    /**
     * Add a int extra.
     */
    public IntentBuilder addExtra(String key, int extra) {
        intent.putExtra(key, extra);
        return this;
    }

    /**
     * Add a intent flag.
     */
    public IntentBuilder addFlag(int flag) {
        intent.addFlags(flag);
        return this;
    }

    /**
     * Start the intent.
     */
    public void start() {
        mContext.startActivity(intent);
    }
}
