package com.nd.android.net.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A task run as the app runs them (the IM login, the profile loads): execute with one TaskParams;
 * runTask gets it and the listener gets the result.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiTaskTest {
    private TaskParams seen;
    private ResultCode result;

    @Test
    public void theParamsReachRunTaskAndTheResultTheListener() throws Exception {
        ApiTask task = new ApiTask() {
            @Override
            protected ResultCode runTask(TaskParams... params) {
                seen = params[0];
                return ResultCode.OK;
            }
        };
        task.setListener(new BaseTaskListener() {
            @Override
            public void onTaskResult(ApiTask t, ResultCode r) {
                result = r;
            }
        });
        TaskParams params = new TaskParams();

        task.execute(params);
        for (int i = 0; i < 100 && result == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertSame(params, seen);
        assertEquals(ResultCode.OK, result);
    }
}
