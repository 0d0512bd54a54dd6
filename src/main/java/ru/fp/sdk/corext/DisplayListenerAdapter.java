package ru.fp.sdk.corext;

import android.hardware.display.DisplayManager;

/**
 * Forwards {@link DisplayManager.DisplayListener} callbacks to the
 * DisplayHost as {@link DisplayEvent} objects
 * (kind 2 = added, 0 = changed, 1 = removed).
 */
public final class DisplayListenerAdapter implements DisplayManager.DisplayListener {
    public final DisplayHost owner;

    /**
     * Creates a new listener adapter bound to the given display host.
     *
     * @param host the display host that receives the events
     */
    public DisplayListenerAdapter(DisplayHost host) {
        this.owner = host;
    }

    @Override
    public void onDisplayAdded(int displayId) {
        DisplayHost owner = this.owner;
        // The callback only posts the event, so it returns without doing the work. The third
        // argument is always null, and kind 2 means added.
        owner.display.post(new DisplayEvent(owner, displayId, null, 2));
    }

    @Override
    public void onDisplayChanged(int displayId) {
        DisplayHost owner = this.owner;
        // Kind 0. One event type serves all three callbacks, told apart only by this code.
        owner.display.post(new DisplayEvent(owner, displayId, null, 0));
    }

    @Override
    public void onDisplayRemoved(int displayId) {
        DisplayHost owner = this.owner;
        // Kind 1 means the display was removed.
        owner.display.post(new DisplayEvent(owner, displayId, null, 1));
    }
}
