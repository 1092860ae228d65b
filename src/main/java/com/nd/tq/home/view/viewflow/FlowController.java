package com.nd.tq.home.view.viewflow;

/** A simple interface to control the start and the stop of the flow. */
public interface FlowController {

    /**
     * Start the controller.
     */
    void start();

    /**
     * Stop the controller.
     */
    void stop();
}
