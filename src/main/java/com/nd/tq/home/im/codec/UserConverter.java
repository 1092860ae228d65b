/*
 * Copies an AccountBean's fields into a new User, mapping token to ticket and phone to telephone,
 * and storing the password in both password fields.
 */
package com.nd.tq.home.im.codec;

import com.nd.tq.home.bean.AccountBean;
import com.nd.tq.home.bean.User;

public class UserConverter
{
    public static User toUser(AccountBean accountBean)
    {
        User user = new User();

        try
        {
            user.setNickname(accountBean.getNickname());
            user.setTicket(accountBean.getToken());
            user.setSid(accountBean.getSid());
            user.setImSid(accountBean.getImSid());
            user.setTelephone(accountBean.getPhone());
            user.setEmail(accountBean.getEmail());
            user.setUsername(accountBean.getUsername());
            user.setPassword(accountBean.getPassword());
            // The IM session checks read the password the user logged in with under this name.
            user.setRsaPassword(accountBean.getPassword());
            // Parsed last, so a non-numeric uid throws only after every other field is set. The
            // exception is swallowed and the User is returned without a uid. A null bean gives an
            // empty User.
            user.setUid(Long.parseLong(accountBean.getUid()));
        }
        catch (Exception e)
        {
        }

        return user;
    }
}
