// Stand-in for React Native's ReactActivity (react-android cannot load on the JVM): it hands the
// activity's create, resume and new intent to its delegate, and Back to invokeDefaultOnBackPressed.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public abstract class ReactActivity extends Activity {
  private final ReactActivityDelegate delegate = createReactActivityDelegate();

  protected String getMainComponentName() {
    return null;
  }

  protected ReactActivityDelegate createReactActivityDelegate() {
    return new ReactActivityDelegate(this, getMainComponentName());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    delegate.onCreate(savedInstanceState);
  }

  @Override
  protected void onResume() {
    super.onResume();
    delegate.onResume();
  }

  @Override
  public void onNewIntent(Intent intent) {
    if (!delegate.onNewIntent(intent)) super.onNewIntent(intent);
  }

  @Override
  public void onBackPressed() {
    invokeDefaultOnBackPressed();
  }

  public void invokeDefaultOnBackPressed() {
    super.onBackPressed();
  }
}
