/*
 * Binds one bulletin-board list row to a BulletinBoard and a TelreTecData, with an included ad
 * layout that is controlled by the TelreTecData. The setters store a value, set a bit in a shared
 * dirty mask and request a rebind. executeBindings later reads and clears that mask under the
 * object's lock, then recomputes only the view groups whose input bits are set. The board part
 * fills the link, title, message, delivery time, deliverer icon and first image. The TelreTecData
 * part shows or hides the ad row and passes the data into the included ad binding.
 */
package jp.co.telmetia.runpassport.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import jp.co.telmetia.runpassport.R;
import jp.co.telmetia.runpassport.telretec.TelreTecData;
import jp.co.telmetia.runpassport.api.model.BulletinBoard;
import jp.co.telmetia.runpassport.api.model.ImageWithThumbnail;
import jp.co.telmetia.runpassport.ui.common.databinding.HtmlBidingAdapter;
import jp.co.telmetia.runpassport.ui.common.databinding.PicassoBindingAdapter;
import jp.co.telmetia.runpassport.ui.common.utils.DateTimeFormatterUtils;
import jp.co.telmetia.runpassport.ui.widget.imageview.ImageWithThumbnailImageView;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZonedDateTime;

public class ListItemRaceBoardBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final TextView boardLink;
    public final TextView boardMessage;
    public final TextView boardTitle;
    public final TextView deliverAt;
    public final ImageView imgDeliverer;
    private final ListItemRaceBoardAdBinding mboundView0;
    private final LinearLayout mboundView01;
    private final LinearLayout mboundView1;
    private final ImageWithThumbnailImageView mboundView6;
    /**
     * Bit 1 marks the board as changed, bit 2 the TelreTecData, and bit 4 a full refresh. The
     * higher bits are set only inside executeBindings, on a local copy, to record which branch
     * each condition took.
     */
    private long mDirtyFlags;
    private TelreTecData mTelreTecData;
    private BulletinBoard mBoard;

    static {
        // Nine views are mapped. The view at index 0 includes list_item_race_board_ad, whose
        // binding ends up in slot 8 of the bindings array.
        sIncludes = new IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[]{"list_item_race_board_ad"}, new int[]{8}, new int[]{R.layout.list_item_race_board_ad});
        sViewsWithIds = null;
    }

    public ListItemRaceBoardBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // This is overwritten at once by invalidateAll below, which leaves only the full-refresh
        // bit set.
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.boardLink = (TextView) bindings[7];
        // Clearing the tags that the binding framework used to find each view leaves the views
        // untagged for the app.
        this.boardLink.setTag(null);
        this.boardMessage = (TextView) bindings[5];
        this.boardMessage.setTag(null);
        this.boardTitle = (TextView) bindings[4];
        this.boardTitle.setTag(null);
        this.deliverAt = (TextView) bindings[3];
        this.deliverAt.setTag(null);
        this.imgDeliverer = (ImageView) bindings[2];
        this.imgDeliverer.setTag(null);
        this.mboundView0 = (ListItemRaceBoardAdBinding) bindings[8];
        // The included ad binding is registered as a child, so the framework treats it as part of
        // this binding.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView6 = (ImageWithThumbnailImageView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to fill every view, even before any variable is set.
        invalidateAll();
    }

    public static ListItemRaceBoardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemRaceBoardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ListItemRaceBoardBinding) DataBindingUtil.inflate(inflater,
                R.layout.list_item_race_board, root, attachToRoot, bindingComponent);
    }

    public static ListItemRaceBoardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemRaceBoardBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // This inflates without a parent, so the layout params from the XML root are not applied
        // to the row.
        return bind(inflater.inflate(R.layout.list_item_race_board, null, false), bindingComponent);
    }

    public static ListItemRaceBoardBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemRaceBoardBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view inflated from this exact layout carries this tag. Any other view makes the
        // method throw instead of binding to the wrong widgets.
        if ("layout/list_item_race_board_0".equals(view.getTag())) {
            return new ListItemRaceBoardBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR, so any pending per-variable bits are replaced by the
            // single full-refresh bit, which covers both groups.
            this.mDirtyFlags = 4L;
        }
        this.mboundView0.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending work counts if either this binding or the included ad binding still has
            // dirty bits.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.mboundView0.hasPendingBindings();
    }

    public boolean setVariable(int variableId, Object variable) {
        // Variable id 3 routes to setBoard and id 1 to setTelreTecData. Any other id returns false
        // to signal that this layout does not use it. A value of the wrong type throws
        // ClassCastException.
        if (variableId == 3) {
            setBoard((BulletinBoard) variable);
        } else {
            if (variableId != 1) {
                return false;
            }
            setTelreTecData((TelreTecData) variable);
        }
        return true;
    }

    public void setBoard(BulletinBoard Board) {
        this.mBoard = Board;
        synchronized (this) {
            // Marks only the board group dirty. Masks 5 and 6 both include bit 4, so a full
            // refresh still reaches both groups.
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public BulletinBoard getBoard() {
        return this.mBoard;
    }

    public void setTelreTecData(TelreTecData telreTecData) {
        this.mTelreTecData = telreTecData;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public TelreTecData getTelreTecData() {
        return this.mTelreTecData;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Neither variable is observed for field changes, so property changes inside a board or
        // TelreTecData never trigger a rebind; only calling the setters does.
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        // The mask is copied and zeroed atomically. A setter that runs during the rest of this
        // method sets fresh bits and schedules another pass rather than being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String boardLinkAndroidStringHtmlUrlBoardLinkUrl = null;
        boolean boardImageNonNull = false;
        int boardLinkUrlVISIBLEGONE = 0;
        int telreTecDataVISIBLEGONE = 0;
        String boardDelivererImage = null;
        BulletinBoard board = this.mBoard;
        ZonedDateTime boardDeliverAt = null;
        LocalDate boardDeliverAtToLocalDate = null;
        boolean boardHasImage = false;
        String boardContent = null;
        TelreTecData telreTecData = this.mTelreTecData;
        boolean boardImageSizeAboveZero = false;
        String boardTitleText = null;
        int boardImageVISIBLEGONE = 0;
        String deliverAtText = null;
        int boardVISIBLEGONE = 0;
        ImageWithThumbnail boardFirstImage = null;
        int boardImageSize = 0;
        ImageWithThumbnail boardShownImage = null;
        List<ImageWithThumbnail> boardImage = null;
        String boardLinkUrl = null;
        // Mask 5 means the board changed or a full refresh was requested. A null board leaves
        // every extracted field null, so its texts are cleared and its container is hidden.
        if ((dirtyFlags & 5) != 0) {
            if (board != null) {
                boardDelivererImage = board.deliverer_image;
                boardDeliverAt = board.deliver_at;
                boardContent = board.content;
                boardTitleText = board.title;
                boardImage = board.image;
                boardLinkUrl = board.link_url;
            }
            boolean boardNonNull = board != null;
            if ((dirtyFlags & 5) != 0) {
                if (boardNonNull) {
                    dirtyFlags |= 4096;
                } else {
                    dirtyFlags |= 2048;
                }
            }
            boardImageNonNull = boardImage != null;
            boolean boardImageNull = boardImage == null;
            // The link text is formatted from the html_url string even when the URL is null or
            // empty. In that case the link view is simply set to GONE.
            boardLinkAndroidStringHtmlUrlBoardLinkUrl = this.boardLink.getResources().getString(R.string.html_url, boardLinkUrl);
            // TextUtils.isEmpty treats both null and a zero-length string as empty.
            boolean boardLinkUrlEmpty = TextUtils.isEmpty(boardLinkUrl);
            boardVISIBLEGONE = boardNonNull ? View.VISIBLE : View.GONE;
            if ((dirtyFlags & 5) != 0) {
                if (boardImageNonNull) {
                    dirtyFlags |= 256;
                } else {
                    dirtyFlags |= 128;
                }
            }
            if ((dirtyFlags & 5) != 0) {
                if (boardImageNull) {
                    dirtyFlags |= 1024;
                } else {
                    dirtyFlags |= 512;
                }
            }
            if ((dirtyFlags & 5) != 0) {
                if (boardLinkUrlEmpty) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            if (boardDeliverAt != null) {
                boardDeliverAtToLocalDate = boardDeliverAt.toLocalDate();
            }
            boardImageVISIBLEGONE = boardImageNull ? View.GONE : View.VISIBLE;
            boardLinkUrlVISIBLEGONE = boardLinkUrlEmpty ? View.GONE : View.VISIBLE;
            // Messages delivered today show only the time, older ones the date
            boolean deliveredToday = LocalDate.now().equals(boardDeliverAtToLocalDate);
            if ((dirtyFlags & 5) != 0) {
                if (deliveredToday) {
                    dirtyFlags |= 65536;
                } else {
                    dirtyFlags |= 32768;
                }
            }
            // For example, a message delivered earlier today is shown with format_time, and one
            // delivered yesterday with format_date_3.
            String deliverAtFormat = deliveredToday ? this.deliverAt.getResources().getString(R.string.format_time) : this.deliverAt.getResources().getString(R.string.format_date_3);
            deliverAtText = DateTimeFormatterUtils.formatDateTime(boardDeliverAt, deliverAtFormat);
        }
        if ((dirtyFlags & 6) != 0) {
            // Mask 6 means the TelreTecData changed or a full refresh was requested. A null value
            // hides the whole included ad row.
            boolean telreTecDataNull = telreTecData == null;
            if ((dirtyFlags & 6) != 0) {
                if (telreTecDataNull) {
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
            telreTecDataVISIBLEGONE = telreTecDataNull ? View.GONE : View.VISIBLE;
        }
        // Bit 256 is set only when the image list is non-null, so size() is never called on a null
        // list.
        if ((dirtyFlags & 256) != 0) {
            if (boardImage != null) {
                boardImageSize = boardImage.size();
            }
            boardImageSizeAboveZero = boardImageSize > 0;
        }
        // For example, a two-image list gives size 2, so boardHasImage becomes true, and that sets
        // bit 16384 for the next step.
        if ((dirtyFlags & 5) != 0) {
            if (boardImageNonNull) {
                boardHasImage = boardImageSizeAboveZero;
            } else {
                boardHasImage = false;
            }
            if ((dirtyFlags & 5) != 0) {
                if (boardHasImage) {
                    dirtyFlags |= 16384;
                } else {
                    dirtyFlags |= 8192;
                }
            }
        }
        // get(0) runs only after the list was found non-null with size above zero, so an empty
        // list never reaches it.
        if ((dirtyFlags & 16384) != 0 && boardImage != null) {
            boardFirstImage = boardImage.get(0);
        }
        if ((dirtyFlags & 5) != 0) {
            if (boardHasImage) {
                boardShownImage = boardFirstImage;
            } else {
                boardShownImage = null;
            }
        }
        // The image view's visibility depends only on whether the list is null. The image given to
        // it is the first element, or null when there is none.
        if ((dirtyFlags & 5) != 0) {
            this.boardLink.setVisibility(boardLinkUrlVISIBLEGONE);
            HtmlBidingAdapter.setHtmlText(this.boardLink, boardLinkAndroidStringHtmlUrlBoardLinkUrl);
            TextViewBindingAdapter.setText(this.boardMessage, boardContent);
            TextViewBindingAdapter.setText(this.boardTitle, boardTitleText);
            TextViewBindingAdapter.setText(this.deliverAt, deliverAtText);
            // The deliverer image URL is loaded with icon_default passed as the fallback drawable.
            PicassoBindingAdapter.loadImage(this.imgDeliverer, boardDelivererImage,
                    getDrawableFromResource(this.imgDeliverer, R.drawable.icon_default), false);
            this.mboundView1.setVisibility(boardVISIBLEGONE);
            this.mboundView6.setVisibility(boardImageVISIBLEGONE);
            this.mboundView6.setImageWithThumbnail(boardShownImage);
        }
        // Visibility is applied to the included layout's root, while the data goes through the
        // child binding's own setter, which marks that binding dirty.
        if ((dirtyFlags & 6) != 0) {
            this.mboundView0.getRoot().setVisibility(telreTecDataVISIBLEGONE);
            this.mboundView0.setTelreTecData(telreTecData);
        }
        // Runs the included ad binding's pending work on every pass, so its update happens
        // together with this row's.
        executeBindingsOn(this.mboundView0);
    }
}
