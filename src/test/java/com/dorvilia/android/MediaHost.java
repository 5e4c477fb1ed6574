/*
 * Provides the media session service and the MusicService binding that the app's player needs
 * under Robolectric. start swaps a custom ISessionManager into the app's media session manager by
 * reflection, so each session created afterwards is a SystemSession. It then creates MusicService
 * and registers its browser-service binder as what binding to MusicService returns. SystemSession
 * keeps the latest metadata and playback state and pushes each change to every registered
 * controller callback. Its Controller forwards transport calls to the session's callback under
 * this process's pid and uid. start has to run before the app creates its session or binds to the
 * service.
 */
package com.dorvilia.android;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.ISession;
import android.media.session.ISessionCallback;
import android.media.session.ISessionController;
import android.media.session.ISessionControllerCallback;
import android.media.session.ISessionManager;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserServiceCompat;

import com.dorvilia.android.service.MusicService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The parts of the host that the player needs and Robolectric lacks: the system's media session
 * service, and the start of MusicService when the app binds to it.
 */
public final class MediaHost {

    /**
     * Holds only static members and is never instantiated.
     */
    private MediaHost() {
    }

    /** Installs the session service and hands the app's binding the started MusicService. */
    static ServiceController<MusicService> start() {
        // Registered first, so any session created from here on, including during the service's
        // create, goes to SystemSession.
        registerSessionService();
        ServiceController<MusicService> service = Robolectric.buildService(MusicService.class).create();
        // Each bind to MusicService's component receives this one binder, taken from onBind with
        // the browser-service action, so every bind reaches the same created service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MusicService.class),
                service.get().onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        return service;
    }

    /**
     * Stands in for the system's media session service, which Robolectric lacks: each session the
     * service creates is a {@link SystemSession}.
     */
    private static void registerSessionService() {
        // Replaces the private mService field of the app's MediaSessionManager.
        // ISessionManager.Default gives default answers for every call except createSession.
        ReflectionHelpers.setField(RuntimeEnvironment.getApplication().getSystemService(Context.MEDIA_SESSION_SERVICE), "mService", new ISessionManager.Default() {
            @Override
            public ISession createSession(String packageName, ISessionCallback callback, String tag, Bundle info, int userId) {
                // A new SystemSession for each call. The tag, info and userId are not used.
                return new SystemSession(packageName, callback);
            }
        });
    }

    /**
     * The system's side of a session: what the session publishes reaches its controllers, and
     * their transport calls reach the session's callback.
     */
    private static class SystemSession extends ISession.Default {

        /**
         * Controller callbacks in the order they registered, each receiving every change.
         */
        private final List<ISessionControllerCallback> controllers = new ArrayList<>();
        private final Controller controller = new Controller();
        private final String packageName;
        private final ISessionCallback callback;
        /**
         * The latest values published, returned to controllers on request. Both are null until the
         * session first sets them.
         */
        private MediaMetadata metadata;
        private PlaybackState state;

        SystemSession(String packageName, ISessionCallback callback) {
            this.packageName = packageName;
            this.callback = callback;
        }

        @Override
        public ISessionController getController() {
            return controller;
        }

        @Override
        public void setMetadata(MediaMetadata metadata, long duration, String description) throws RemoteException {
            this.metadata = metadata;
            // Iterates over a copy, so a callback that registers or unregisters while being
            // notified does not disturb the loop.
            for (ISessionControllerCallback controller : new ArrayList<>(controllers)) {
                controller.onMetadataChanged(metadata);
            }
        }

        @Override
        public void setPlaybackState(PlaybackState state) throws RemoteException {
            this.state = state;
            for (ISessionControllerCallback controller : new ArrayList<>(controllers)) {
                controller.onPlaybackStateChanged(state);
            }
        }

        private class Controller extends ISessionController.Default {

            /**
             * The interface is attached to the binder, so a same-process queryLocalInterface
             * returns this Controller itself instead of a proxy.
             */
            private final Binder binder = new Binder();
            /**
             * The test process's own pid and uid, passed as the caller identity with each
             * transport call.
             */
            private final int pid = Process.myPid();
            private final int uid = Process.myUid();

            Controller() {
                binder.attachInterface(this, ISessionController.class.getName());
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }

            @Override
            public String getPackageName() {
                return packageName;
            }

            @Override
            public void registerCallback(String caller, ISessionControllerCallback controllerCallback) {
                controllers.add(controllerCallback);
            }

            @Override
            public void unregisterCallback(ISessionControllerCallback controllerCallback) {
                controllers.remove(controllerCallback);
            }

            @Override
            public MediaMetadata getMetadata() {
                return metadata;
            }

            @Override
            public PlaybackState getPlaybackState() {
                return state;
            }

            @Override
            public void play(String caller) throws RemoteException {
                // Each transport method passes the call on to the session's callback with the
                // caller, pid and uid.
                callback.onPlay(caller, pid, uid);
            }

            @Override
            public void playFromMediaId(String caller, String mediaId, Bundle extras) throws RemoteException {
                callback.onPlayFromMediaId(caller, pid, uid, mediaId, extras);
            }

            @Override
            public void pause(String caller) throws RemoteException {
                callback.onPause(caller, pid, uid);
            }

            @Override
            public void seekTo(String caller, long position) throws RemoteException {
                callback.onSeekTo(caller, pid, uid, position);
            }

            @Override
            public void next(String caller) throws RemoteException {
                callback.onNext(caller, pid, uid);
            }

            @Override
            public void previous(String caller) throws RemoteException {
                callback.onPrevious(caller, pid, uid);
            }

            @Override
            public void sendCustomAction(String caller, String action, Bundle args) throws RemoteException {
                callback.onCustomAction(caller, pid, uid, action, args);
            }
        }
    }

    /**
     * Replaces Robolectric's canned MediaController, which never asks its session: the real one
     * talks to {@link SystemSession}.
     */
    @Implements(MediaController.class)
    public static class DeviceMediaController {
    }

}
