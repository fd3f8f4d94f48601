/*
 * Exercises small task and callback classes in this package against the AdTrace and Play services
 * classes they work with, under Robolectric. A main-looper Handler records a copy of every message
 * it gets, so tests can check what, arg1 and obj after idling the looper. Cases cover parameter
 * removal by type, DispatchTask variants, a service connection, a binder waiter with a timeout, a
 * parcel round trip, and a connection failure forwarded to a sign-in manager.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.a;

import io.adtrace.sdk.ActivityHandler;
import io.adtrace.sdk.ILogger;
import io.adtrace.sdk.InstallReferrer;
import io.adtrace.sdk.scheduler.TimerOnce;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The AdTrace tasks and Play-services sign-in pieces the app carries, on their stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LibraryInternalsTest {
    private final List<Message> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            // Message.obtain copies the message because the looper recycles the original once
            // handleMessage returns.
            messages.add(Message.obtain(message));
        }
    };

    @Test
    public void activityParametersAreRemovedByType() {
        ActivityHandler activityHandler = new ActivityHandler();
        activityHandler.sessionCallbackParameters.put("k", "1");
        activityHandler.sessionPartnerParameters.put("k", "2");
        // Type 1 removes key k only from the partner map, and type 0 only from the callback map.
        new ActivityParameterRemover("k", (byte) 1).run(activityHandler);
        assertEquals("1", activityHandler.sessionCallbackParameters.get("k"));
        assertTrue(activityHandler.sessionPartnerParameters.isEmpty());
        new ActivityParameterRemover("k", (byte) 0).run(activityHandler);
        assertTrue(activityHandler.sessionCallbackParameters.isEmpty());
    }

    @Test
    public void dispatchTasks() {
        InstallReferrer referrer = new InstallReferrer();
        // The byte picks the work done on the target: 0 on an InstallReferrer makes one connection
        // attempt, 3 on a TimerOnce fires it once, and 5 on an AppTracker goes through its owner.
        new DispatchTask(referrer, (byte) 0).run();
        assertEquals(1, referrer.connectionAttempts);

        List<String> log = new ArrayList<>();
        int[] fired = {0};
        // The logger formats and stores each line so the fired message can be compared exactly.
        ILogger logger = (format, parameters) -> log.add(String.format(format, parameters));
        TimerOnce once = new TimerOnce(() -> fired[0]++, "Foreground timer", logger);
        new DispatchTask(once, (byte) 3).run();
        assertEquals(1, fired[0]);
        assertEquals("Foreground timer fired", log.get(0));
        // Firing also clears pending.
        assertFalse(once.pending);

        a client = new a(handler);
        SignInManager signIn = new SignInManager(new ApiManager(handler), client);
        // getInstance returns the same tracker on repeated calls for this application.
        AppTracker tracker = AppScopeHolder.getInstance(RuntimeEnvironment.getApplication());
        assertSame(tracker, AppScopeHolder.getInstance(RuntimeEnvironment.getApplication()));
        // With the sign-in manager as owner, task 5 ends in the signed-out reason text asserted
        // below.
        tracker.owner = signIn;
        new DispatchTask(tracker, (byte) 5).run();
        assertEquals("com.google.android.gms.common.internal.a disconnecting because it was signed out.", client.disconnectReason);
    }

    @Test
    public void serviceConnectionReportsBinderAndLoss() {
        a client = new a(handler);
        // The 3 passed here comes back later as arg1 of the first message.
        ClientServiceConnection connection = new ClientServiceConnection(client, 3);
        Binder binder = new Binder();
        // A non-null binder is wrapped in ClientStub and handed over; onServiceDisconnected then
        // clears it again.
        connection.onServiceConnected(null, binder);
        assertSame(binder, ((ClientStub) client.h).asBinder());
        connection.onServiceDisconnected(null);
        assertNull(client.h);
        // After that field is set to 3, a null binder posts three messages, read in order: what 7
        // with arg1 3 and a ClientMessage holding the client, then 6, then 5.
        client.m = 3;
        connection.onServiceConnected(null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, messages.get(0).what);
        assertEquals(3, messages.get(0).arg1);
        assertSame(client, ((ClientMessage) messages.get(0).obj).client);
        assertEquals(6, messages.get(1).what);
        assertEquals(5, messages.get(2).what);
        assertTrue(client.t);
    }

    @Test
    public void binderWaiterHandsOverOnceAndTimesOut() throws Exception {
        // A binder delivered before waiting is returned at once, and a second wait throws
        // IllegalStateException. A waiter that never connects returns null once its timeout
        // passes.
        ServiceBinderWaiter waiter = new ServiceBinderWaiter(1000);
        Binder binder = new Binder();
        waiter.onServiceConnected(null, binder);
        assertSame(binder, waiter.waitForBinder());
        try {
            waiter.waitForBinder();
            fail();
        } catch (IllegalStateException expected) {
        }
        assertNull(new ServiceBinderWaiter(10).waitForBinder());
    }

    @Test
    public void screenRequestParcelReadsBack() {
        Parcel parcel = Parcel.obtain();
        // Writes a size, two flags, an id array, a count and a null array, then rewinds the parcel
        // before reading.
        new ScreenRequest(new ScreenSize(1080, 2400), true, false, new int[]{4, 5}, 7, null).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ScreenRequest read = ScreenRequest.CREATOR.createFromParcel(parcel);
        assertEquals(1080, read.size.width);
        assertEquals(2400, read.size.height);
        assertTrue(read.enabled && !read.active);
        assertArrayEquals(new int[]{4, 5}, read.ids);
        assertEquals(7, read.count);
        assertNull(read.otherIds);
        // The read position equals the data size, so the reader consumed every byte the writer
        // wrote.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
    }

    @Test
    public void connectionFailureDisconnectsTheSignInClient() {
        ApiManager manager = new ApiManager(handler);
        ClientKey key = new ClientKey();
        a client = new a(handler);
        SignInManager signIn = new SignInManager(manager, client);
        manager.clients.put(key, signIn);
        ConnectionResult result = new ConnectionResult(ConnectionResult.SIGN_IN_FAILED);
        // onConnectionFailed only posts work: lastFailure stays null until the looper runs, then
        // holds the same result, and the reason text begins with onSignInFailed.
        new StatusBarTheme(manager, client, key).onConnectionFailed(result);
        assertNull(signIn.lastFailure);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(result, signIn.lastFailure);
        assertTrue(client.disconnectReason.startsWith("onSignInFailed for com.google.android.gms.common.internal.a with "));
    }
}
