package jp.co.telmetia.runpassport.api.model;

import java.io.Serializable;

/**
 * Width and height are boxed and stay null when no size is sent.
 */
public class ImageWithThumbnail implements Serializable {
    public String image;
    public String thumbnail;
    public String image_name;
    public Integer image_width;
    public Integer image_height;
}
