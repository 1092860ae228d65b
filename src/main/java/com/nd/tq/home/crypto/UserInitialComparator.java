/*
 * Orders User objects by the natural string order of their initials, as a raw Comparator that
 * casts each argument to User.
 */
package com.nd.tq.home.crypto;

import com.nd.tq.home.bean.User;

import java.util.Comparator;

public class UserInitialComparator implements Comparator {

    public int compareInitial(User o1, User o2){
        return o1.getInitial().compareTo(o2.getInitial());
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareInitial((User)o1,(User)o2 );
    }
}
