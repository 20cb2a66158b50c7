package com.syledor.tapatalkpro.ics.slidingMenu.login;

import com.syledor.tools.net.net.ResponseHelper;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

/**
 * Describes one custom registration field read from the server response; serialization is written
 * by hand in readObject and writeObject.
 */
public class CustomRegisterField implements Serializable{
	private static final long serialVersionUID = 3943869052456254272L;
	public String description;				// string, Field description.
	public String name;						// string, Field name.
	public String key;						// string, Field key name.
	public String format;					// string, Field format, used to format a picked date.
	public String type;						// string, Field type: input, textarea, radio, cbox or drop.
	public String options;					// string, Field options.
	public String defaultValue;					// string, The default value of this field.
	public String prefetchValue = "";			// string, Value set on the client; not read from the server.
	private boolean isBirthday = false;				// boolean, if the field is birthday type, the name is not always "Birthday", so add this.
	public boolean require;
	public String value;
	
	/**
	 * A null map gives an empty field with null strings. Otherwise every string key missing from
	 * the map becomes "" through the defaults passed here.
	 */
	public static CustomRegisterField parse(HashMap text) {
		CustomRegisterField customR = new CustomRegisterField();
		if(text==null) return customR;
		ResponseHelper helper = new ResponseHelper(text);
		customR.name = helper.getString("name", "");
		customR.description = helper.getString("description", "");
		customR.key = helper.getString("key", "");
		customR.type = helper.getString("type", "");
		customR.options = helper.getString("options", "");
		customR.format = helper.getString("format", "");
		customR.defaultValue = helper.getString("default", "");
		customR.isBirthday = helper.getBoolean("is_birthday");
		customR.value = helper.getString("value", "");
		customR.require = helper.getBoolean("require");
		return customR;
	}

	/**
	 * Reads fields in exactly the order writeObject writes them, so both methods must change
	 * together. Any failure stops reading and leaves the remaining fields unset.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException{
		try {
			name = (String) in.readObject();
			description = (String) in.readObject();
			key = (String) in.readObject();
			type = (String) in.readObject();
			options = (String) in.readObject();
			format = (String) in.readObject();
			defaultValue = (String) in.readObject();
			prefetchValue = (String) in.readObject();
			isBirthday = (Boolean) in.readObject();
			// A failure reading value alone is ignored, and reading goes on with require.
			try {
				value = (String) in.readObject();
			} catch (Exception e) {
			}
			require = (Boolean) in.readObject();
		} catch (Exception e) {
		}
	}

	/**
	 * The write order here defines the stream layout that readObject expects.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException{
		try {
			out.writeObject(name);
			out.writeObject(description);
			out.writeObject(key);
			out.writeObject(type);
			out.writeObject(options);
			out.writeObject(format);
			out.writeObject(defaultValue);
			out.writeObject(prefetchValue);
			out.writeObject(isBirthday);
			try {
				out.writeObject(value);
			} catch (Exception e) {
			}
			out.writeObject(require);
		} catch (Exception e) {
		}
	}
	
	/**
	 * True if the field is named "Birthday" or is flagged as a birthday field.
	 * 
	 * @return boolean
	 */
	public boolean isBirthday(){
		// A name of "Birthday" in any case wins; the is_birthday flag is used only when the name
		// doesn't match.
		return ((name != null && name.equalsIgnoreCase("Birthday"))
			? true
			: isBirthday);
	}
	/**
	 * If type == input use this.
	 * 
	 * @return boolean
	 */
	public boolean isInputType(){
		// The type checks below ignore case, and a null type gives false.
		return !((type == null) || !type.equalsIgnoreCase("input"));
	}
	/**
	 * If type == textarea use this.
	 * 
	 * @return boolean
	 */
	public boolean isTextAreaType(){
		return !((type == null) || !type.equalsIgnoreCase("textarea"));
	}
	/**
	 * If type == radio use this.
	 * 
	 * @return boolean
	 */
	public boolean isRadioType(){
		return !((type == null) || !type.equalsIgnoreCase("radio"));
	}
	/**
	 * If type == cbox use this.
	 * 
	 * @return boolean
	 */
	public boolean isCheckBoxType(){
		return !((type == null) || !type.equalsIgnoreCase("cbox"));
	}
	/**
	 * If type == drop use this.
	 * 
	 * @return boolean
	 */
	public boolean isDropType(){
		return !((type == null) || !type.equalsIgnoreCase("drop"));
	}
	/**
	 * If name == gender use this.
	 * 
	 * @return boolean
	 */
	public boolean isGender(){
		// The name checks ignore case, and a null name gives false.
		return !((name == null) || !name.equalsIgnoreCase("gender"));
	}
	public boolean isCountry(){
		return !((name == null) || !name.equalsIgnoreCase("Country"));
	}
	public boolean isLocation(){
		return !((name == null) || !name.equalsIgnoreCase("location"));
	}
}
