/*
 * Base activity offering helpers that layouts can bind to: setting a title TextView, a back
 * action, and a toggle between landscape and portrait orientation.
 */
package com.priratix.CPTT.uc;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class BaseActivity extends Activity {
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    }
    
    
    /**
     * Requires the current layout to contain R.id.title; otherwise findViewById returns null and
     * setText throws.
     */
    protected void setTitle(String title) {
    	((TextView)findViewById(R.id.title)).setText(title);
    }
    
    //send back command
    public void backPressed(View v) {
        onBackPressed();
    }
    
    //send switch orientation command
    public void switchOrientation(View v) {
        // Any orientation other than landscape, including unspecified, switches to landscape; only
        // landscape switches to portrait.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }    
    
}
