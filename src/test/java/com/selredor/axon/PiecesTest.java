/*
 * Robolectric tests of small helper pieces. They check that ActivityResult and IntentSenderRequest
 * survive a write to a Parcel and a read back, and they check the text forms of results, log tags
 * and exception messages. They also cover how PermissionHelper combines several permissions and
 * that MainThreadExecutor runs tasks on the main looper even when called from another thread.
 */
package com.selredor.axon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import app.activityresult.ActivityResult;
import app.activityresult.IntentSenderRequest;
import app.gmsclient.MainThreadExecutor;
import app.gmsclient.MissingFeatureException;
import app.gmsclient.StatusResultException;

import com.google.android.gms.common.api.Status;

import gmscommon.FeatureInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PiecesTest {
    /**
     * The read position must be rewound to 0 after writing; otherwise the creator would start
     * reading at the end of the written data.
     */
    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void parcelsComeBackEqual() {
        ActivityResult withData = roundTrip(new ActivityResult(new Intent("pick").putExtra("k", 3), -1),
                ActivityResult.CREATOR);
        assertEquals(-1, withData.resultCode);
        assertEquals("pick", withData.data.getAction());
        assertEquals(3, withData.data.getIntExtra("k", 0));
        // A null data intent is written and read back as null, not as an empty Intent.
        ActivityResult without = roundTrip(new ActivityResult(null, 5), ActivityResult.CREATOR);
        assertEquals(5, without.resultCode);
        assertNull(without.data);

        IntentSenderRequest request =
                new IntentSenderRequest(new IntentSender(new Binder()), new Intent("fill"), 4, 6);
        IntentSenderRequest back = roundTrip(request, IntentSenderRequest.CREATOR);
        // The sender is compared with equals, because the read-back object is a different
        // instance.
        assertEquals(request.intentSender, back.intentSender);
        assertEquals("fill", back.intent.getAction());
        assertEquals(4, back.flagsValues);
        assertEquals(6, back.flagsMask);
    }

    @Test
    public void stringFormsTagsAndMessages() {
        // Result codes -1 and 0 print by name, and any other code prints as its number, as 5 does.
        assertEquals("ActivityResult{resultCode=RESULT_OK, data=null}", new ActivityResult(null, -1).toString());
        assertEquals("ActivityResult{resultCode=RESULT_CANCELED, data=null}", new ActivityResult(null, 0).toString());
        assertEquals("ActivityResult{resultCode=5, data=null}", new ActivityResult(null, 5).toString());
        // With no parts the tag is just "Tauri"; parts are appended, each after a "/".
        assertEquals("Tauri", Logger.Companion.buildTag());
        assertEquals("Tauri/a/b", Logger.Companion.buildTag("a", "b"));
        assertEquals("Missing maps", new MissingFeatureException(new FeatureInfo("maps")).getMessage());
        // The message is built as "code: text" from the Status, and the exception keeps that same
        // Status object.
        Status status = new Status(8, "internal error");
        StatusResultException failure = new StatusResultException(status);
        assertSame(status, failure.status);
        assertEquals("8: internal error", failure.getMessage());
    }

    @Test
    public void permissionsAreHeldOnlyWhenAllAre() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        // An empty list counts as held; one denied permission in the list makes the answer false.
        assertTrue(PermissionHelper.hasPermissions(app, new String[0]));
        assertTrue(PermissionHelper.hasPermissions(app, new String[] {Manifest.permission.CAMERA}));
        assertFalse(PermissionHelper.hasPermissions(app,
                new String[] {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}));
    }

    @Test
    public void mainThreadExecutorRunsOnTheMainThread() throws InterruptedException {
        // A one-element array lets the lambda record which looper ran the task.
        Looper[] ranOn = new Looper[1];
        Thread caller = new Thread(() -> MainThreadExecutor.mainInstance.execute(() -> ranOn[0] = Looper.myLooper()));
        caller.start();
        // join makes sure the task has been posted before the main looper is idled, so the idle
        // runs it.
        caller.join();
        ShadowLooper.idleMainLooper();
        assertSame(Looper.getMainLooper(), ranOn[0]);
    }
}
