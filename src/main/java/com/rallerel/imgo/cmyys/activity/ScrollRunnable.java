/*
 * Runnable that scrolls MainActivity's fansClubFragment to a fixed position without animation, but
 * only when that fragment exists and refreshKey is empty.
 */
package com.rallerel.imgo.cmyys.activity;

class ScrollRunnable implements Runnable {
    final int position;
    final  MainActivity activity;

    ScrollRunnable(MainActivity activity,int position) {
        this.activity=activity;
        this.position = position;

    }
    @Override
    public void run() {
        if (activity.fansClubFragment!= null&& activity.refreshKey.equals("")) {
            activity.fansClubFragment.scrollTo(position,false);
        }
    }
}
