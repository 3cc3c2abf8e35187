/*
 * Plain holder of account details, each kept as an unparsed string, with no behaviour of its own.
 */
package com.galvavia.tv.Model;

public class UserAccountModel {
    public String status;
    public String expiry;
    public String subscription;


    public String start_time;
    public String userName;
    public String connection;
}
