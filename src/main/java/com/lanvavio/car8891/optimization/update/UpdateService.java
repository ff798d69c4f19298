/*
 * Background job service; its work handler takes no action on received intents.
 */
package com.lanvavio.car8891.optimization.update;

import android.content.Intent;

import androidx.core.app.JobIntentService;

public class UpdateService extends JobIntentService {

    @Override
    protected void onHandleWork(Intent intent) {

    }
}
