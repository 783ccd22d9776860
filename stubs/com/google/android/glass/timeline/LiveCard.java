/* Stand-in for Glass's LiveCard, which no registry serves: a card on the device's timeline.
 * It keeps what it is given; TIMELINE holds the published cards, for tests to read. */
package com.google.android.glass.timeline;

import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.List;

public class LiveCard {

    public enum PublishMode { REVEAL }

    public static final List<LiveCard> TIMELINE = new ArrayList<>();

    public PendingIntent action;
    public RemoteViews views;

    public LiveCard(Context context, String tag) {
    }

    public void setAction(PendingIntent intent) {
        action = intent;
    }

    public void setViews(RemoteViews remoteViews) {
        views = remoteViews;
    }

    /**
     * Mode ignored here; on Glass, REVEAL shows the card.
     */
    public void publish(PublishMode mode) {
        TIMELINE.add(this);
    }

    public boolean isPublished() {
        return TIMELINE.contains(this);
    }

    public void unpublish() {
        TIMELINE.remove(this);
    }
}
