/*
 * Initialises ContextHolder with the Application as soon as the process starts, before any screen
 * runs.
 */
package com.example.totomohiro.qtstudy;

import android.app.Application;

import com.yz.base.ContextHolder;

/**
 * Sets up ContextHolder so the network layer and utilities have a context from the first request.
 */
public class App extends Application {

  @Override
  public void onCreate() {
    super.onCreate();
    ContextHolder.init(this);
  }
}
