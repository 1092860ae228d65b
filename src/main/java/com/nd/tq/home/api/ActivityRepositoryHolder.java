/*
 * Holds the single ActivityRepository, created when getInstance first loads this class.
 */
package com.nd.tq.home.api;

class ActivityRepositoryHolder {
    public static final ActivityRepository instance = new ActivityRepository();
}
