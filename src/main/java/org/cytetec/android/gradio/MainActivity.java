/*
 * Empty activity that AdFlowTest expects the policy screen to open when SDK_INT is 19.
 */
package org.cytetec.android.gradio;

import android.support.v7.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
}
