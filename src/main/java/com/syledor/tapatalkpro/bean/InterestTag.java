/*
 * A serializable interest tag model, built either from a bare name or from a JSON object whose
 * "children" array nests further tags recursively. The getters for the machine tag and the display
 * text each fall back to the other. Equality and hashing look only at the trimmed tag text and
 * ignore case, so tags with different ids but the same name are equal. Custom serialization writes
 * fields in four groups, each in its own try block, and readObject must read them back in exactly
 * that order.
 */
package com.syledor.tapatalkpro.bean;

import android.content.Context;

import com.syledor.tapatalkpro.TapatalkApp;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tools.net.net.JsonDataParser;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InterestTag implements Serializable {
    private static final long serialVersionUID = -8929283044901962196L;
    /**
     * Zero is the id that getTag(String) gives to tags made from a bare name.
     */
    private int id = 0;
    private String tag = "";
    private String tagDisplay = "";
    private int status = 0;
    private int drawableId = 0;
    private boolean isShowInFeed = true;
    private int mListOrder = 0;
    /**
     * Stays null until setChildTags is called, or until getTag(JSONObject) finds a children array.
     */
    private List<InterestTag> mChildTags = null;
    public boolean isSubscribed = false;
    private String imgUrl;
    /**
     * Written only by setPostNumber, getTag(JSONObject) and readObject, and carried through
     * serialization; nothing here reads it back out.
     */
    @Deprecated
    private int postNumber = 0;

    public InterestTag() {
    }

    public InterestTag(int id, String tag) {
        this.id = id;
        this.tag = tag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isShowInFeed() {
        return isShowInFeed;
    }

    public void setIsShowInFeed(boolean isShowInFeed) {
        this.isShowInFeed = isShowInFeed;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Deprecated
    public void setPostNumber(int item) {
        this.postNumber = item;
    }

    /**
     * Prefers the display text, then the tag, then an empty string. For example, tag "android"
     * with display "" returns "android".
     */
    public String getTagDisplay() {
        if (!StringUtils.isEmpty(tagDisplay)) return tagDisplay;
        if (!StringUtils.isEmpty(tag)) return tag;
        return "";
    }

    public void setTagDisplay(String tagDisplay) {
        this.tagDisplay = tagDisplay;
    }

    /**
     * Uses the same fallback as getTagDisplay but in the opposite order, so the tag text wins when
     * both are set.
     */
    public String getTag() {
        if (!StringUtils.isEmpty(tag)) return tag;
        if (!StringUtils.isEmpty(tagDisplay)) return tagDisplay;
        return "";
    }

    public void setTag(String tag) {
        // Only the tag is trimmed; a null is stored unchanged, and setTagDisplay does not trim at
        // all.
        this.tag = tag != null ? tag.trim() : tag;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
    
    public int getDrawableId() {
		// Zero means not yet resolved, so a lookup that itself returns zero is repeated on every
		// call. For id 5, the resource name looked up is ob_category_bg_5.
		if(drawableId == 0) {
			drawableId = StringUtils.getDrawableResId(TapatalkApp.getInstance().getApplicationContext(), "ob_category_bg_" + getId());
		}
		return drawableId;
	}
    
    public void setDrawableId(int drawableId) {
		this.drawableId = drawableId;
	}

	public int getListOrder() {
		return mListOrder;
	}

	public void setListOrder(int mListOrder) {
		this.mListOrder = mListOrder;
	}

	public List<InterestTag> getChildTags() {
		return mChildTags;
	}

	public void setChildTags(List<InterestTag> mChildTags) {
		this.mChildTags = mChildTags;
	}
	
	@Override
    public String toString() {
        String result = this.tag + " - " + this.tagDisplay;
        return result;
    }

    /**
     * Delegates to getTag(String); the context argument is not used.
     */
    public static InterestTag getTag(Context mContext, String tagName) {
        return getTag(tagName);
    }

    public static InterestTag getTag(String tagName) {
        // Returns null for an empty name; otherwise the tag gets the trimmed name, the display
        // text gets the untrimmed name, and the id is 0.
        if (StringUtils.isEmpty(tagName)) return null;
        InterestTag tag = new InterestTag();
        tag.setTag(tagName);
        tag.setTagDisplay(tagName);
        tag.setId(0);
        return tag;
    }

	public static InterestTag getTag(JSONObject jo) {
        if (jo == null) {
            return null;
        }

		InterestTag tag = new InterestTag();
		JsonDataParser jodp = new JsonDataParser(jo);
		// Accepts either key for the id and prefers tag_id when both are present.
		if(jodp.has("tag_id")) {
			tag.setId(jodp.getInt("tag_id"));
		} else {
			tag.setId(jodp.getInt("id"));
		}
		// If either tag or tag_display is present, that key pair is used and a missing key becomes
		// ""; otherwise the name and display_name keys are read.
		if(jodp.has("tag") || jodp.has("tag_display")) {
			tag.setTag(jodp.optString("tag", ""));
			tag.setTagDisplay(jodp.optString("tag_display", ""));
		} else {
			tag.setTag(jodp.optString("name", ""));
			tag.setTagDisplay(jodp.optString("display_name", ""));
		}
		tag.setPostNumber(jodp.getInt("count"));
		tag.setStatus(jodp.getInt("status"));
		tag.setIsShowInFeed(jodp.optBoolean("feed"));
		tag.setListOrder(jodp.optInt("list_order", 0));
		// A non-empty icon_url takes priority; otherwise image_url is used, with "" when that is
		// missing too.
		if(StringUtils.isEmpty(jodp.optString("icon_url", ""))) {
			tag.setImgUrl(jodp.optString("image_url", ""));
		} else {
			tag.setImgUrl(jodp.optString("icon_url", ""));
		}
		// The drawable is resolved eagerly here, so getDrawableResId only looks it up again if
		// this result was zero.
		tag.setDrawableId(StringUtils.getDrawableResId(TapatalkApp.getInstance().getApplicationContext(), "ob_category_bg_" + tag.getId()));
		JSONArray ja = jodp.optJSONArray("children");
		if(ja != null) {
			if(tag.mChildTags == null) {
				tag.mChildTags = new ArrayList<InterestTag>();
			}
			for (int i = 0; i < ja.length(); i++) {
				// Recurses into each element; elements that are not objects give null and are
				// skipped.
				InterestTag childTag = getTag(ja.optJSONObject(i));
				if(childTag != null) {
					tag.mChildTags.add(childTag);
				}
			}
		}
		return tag;
	}

    @Override
    public int hashCode() {
        // Folds case per character to match the trimmed equalsIgnoreCase in equals. For example,
        // "Ab" and " aB " both hash to 31*97+98 = 3105.
        if (tag == null) return 0;
        String t = tag.trim();
        int h = 0;
        for (int i = 0; i < t.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(t.charAt(i)));
        }
        return h;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (!(o instanceof InterestTag)) {
            return false;
        }
        InterestTag tag = (InterestTag) o;
        // Both tags must be non-null; if either is null the result is false, whatever the ids are.
        if (this.tag != null && tag.tag != null)
            return this.tag.trim().equalsIgnoreCase(tag.tag.trim());
        return false;
    }

    private void readObject(java.io.ObjectInputStream in)
            throws IOException, ClassNotFoundException {
        // Each group is read in the order writeObject writes it. If one read fails, the fields
        // after it in that group keep their defaults, and the next group is still tried.
        try {
            tag = (String) in.readObject();
            tagDisplay = (String) in.readObject();
            postNumber = (Integer) in.readObject();
            isSubscribed = (Boolean) in.readObject();
            id = (Integer) in.readObject();
        } catch (Exception e) {
        }
        
        try {
            status = (Integer) in.readObject();
            isShowInFeed = (Boolean) in.readObject();
            mListOrder = (Integer) in.readObject();
            imgUrl = (String) in.readObject();
        } catch (Exception e) {
        }
        
        try {
			mChildTags = (List<InterestTag>) in.readObject();
		} catch (Exception e) {
		}
        
        try {
        	drawableId = (Integer) in.readObject();
		} catch (Exception e) {
		}
    }

    private void writeObject(java.io.ObjectOutputStream out) throws IOException {
        // Primitives are boxed and written as objects, which is why readObject casts each one back
        // from Integer or Boolean.
        try {
            out.writeObject(tag);
            out.writeObject(tagDisplay);
            out.writeObject(postNumber);
            out.writeObject(isSubscribed);
            out.writeObject(id);
        } catch (Exception e) {
        }
        
        try {
            out.writeObject(status);
            out.writeObject(isShowInFeed);
            out.writeObject(mListOrder);
            out.writeObject(imgUrl);
        } catch (Exception e) {
        }
        
        try {
			out.writeObject(mChildTags);
		} catch (Exception e) {
		}
        
        try {
        	out.writeObject(drawableId);
		} catch (Exception e) {
		}
    }

    /**
     * Holds a list of tags as one Serializable object; the list is stored as given, not copied.
     */
    public static class Wrapper implements Serializable {
        private static final long serialVersionUID = -7965559541453823125L;

        private ArrayList<InterestTag> items = null;

        public Wrapper(ArrayList<InterestTag> items) {
            this.items = items;
        }

        public ArrayList<InterestTag> getItems() {
            return items;
        }

        public void setItems(ArrayList<InterestTag> items) {
            this.items = items;
        }
    }
}
