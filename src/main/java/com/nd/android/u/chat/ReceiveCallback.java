/*
 * Declares 34 callbacks, one per incoming command, each named handler_CMD_ followed by a number or
 * a word; an implementing class must supply all of them. Six receive a Bundle with the command's
 * data and the rest take no arguments.
 */
package com.nd.android.u.chat;

import android.os.Bundle;

public interface ReceiveCallback
{
    void handler_CMD_GROUP_SYSMSG_TYPE_GROUP_INFO_CHANGED( Bundle bundle );

    void handler_CMD_9();

    void handler_CMD_36864();

    void handler_CMD_65060( Bundle bundle );

    void handler_CMD_65063();

    void handler_CMD_53();

    void handler_CMD_12000();

    void handler_CMD_33();

    void handler_CMD_85674();

    void handler_CMD_119();

    void handler_CMD_507();
    
    void handler_CMD_506();
    
    void handler_CMD_505();

    void handler_CMD_Suggest( );

    void handler_CMD_31();

    void handler_CMD_630();

    void handler_CMD_631();

    void handler_CMD_635();

    void handler_CMD_51();

    void handler_CMD_39();

    void handler_CMD_16();
    
    void handler_CMD_GETAPPINFO();
    
    void handler_CMD_SHOWRIGHT();
    
    void handler_CMD_49156( Bundle bundle );
    
    void handler_CMD_RemoveGroup( Bundle msg );
    
    void handler_CMD_SHOWLEFT();
    
    /**
     * The final on the parameter is not part of the method signature, so implementations may
     * declare it either way.
     */
    void handler_CMD_GroupAddMember( final Bundle msg );
    
    void handler_CMD_5502();
    
    void handler_CMD_402( Bundle bundle );
    
    void handler_CMD_403();
    
    void handler_CMD_404();
    
    void handler_CMD_405();
    
    void handler_CMD_30010();
    
    void handler_CMD_30011();
}
