package com.flyco.tablayout.a;

/**
 * Listener for tab position events.
 */
public interface b_2 {

    /**
     * Both methods take the tab position that the event applies to.
     */
    void a_(int position);

    void b_(int position);

}
