/*
 * Activity base that sets its content view from the subclass's layout id.
 */
package com.obrora.modbase;

import android.app.Activity;
import android.os.Bundle;

public abstract class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutID is called from onCreate, before subclass code after super.onCreate has run.
        setContentView(getLayoutID());
    }

    protected abstract int getLayoutID();
}
