package com.galvavia.tv;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The list of Channel the screens pass around, also inside Bundles, so it is Parcelable.
 */
public class ChannelList extends ArrayList<Channel> implements Parcelable {

    public ChannelList() {
    }

    protected ChannelList(Parcel in) {
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            Channel ch = new Channel();
            ch.channelName = in.readString();
            ch.cat_number = in.readString();
            ch.icon_url = in.readString();
            ch.category = in.readString();
            ch.category_id = in.readInt();
            ch.movie_Ext = in.readString();
            ch.channelStramUrl = in.readString();
            add(ch);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(size());
        for (Channel ch : this) {
            dest.writeString(ch.channelName);
            dest.writeString(ch.cat_number);
            dest.writeString(ch.icon_url);
            dest.writeString(ch.category);
            dest.writeInt(ch.category_id);
            dest.writeString(ch.movie_Ext);
            dest.writeString(ch.channelStramUrl);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChannelList> CREATOR = new Creator<ChannelList>() {
        @Override
        public ChannelList createFromParcel(Parcel in) {
            return new ChannelList(in);
        }

        @Override
        public ChannelList[] newArray(int size) {
            return new ChannelList[size];
        }
    };
}
