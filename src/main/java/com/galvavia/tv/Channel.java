/*
 * Plain data record for one channel or movie entry, read and written through public fields.
 */
package com.galvavia.tv;

public class Channel
{
    public String channelName;
    public  String cat_number;
    public  String icon_url;
    public String category;
    public int category_id;
    public String movie_Ext;
    public String channelStramUrl;

}
