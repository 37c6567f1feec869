package impl;

import javax.microedition.pim.Contact;
import javax.microedition.pim.ContactList;

import unnamed.DebugLog;

/**
 * This provides a wrapper API for Java ME contact data.
 * Only the name and the phone numbers are read.
 */
public final class ContactData {

	/** The name to use in the UI. */
	String displayName = "undefined";
	
	private String[] phoneNumbers;
	
	private byte[] phoneTypes;

    /**
     * Creates a new contact data.
     * @param list the list that can be used to read contact informations
     * @param item the item that should be read from.
     */
	public ContactData(ContactList list, Contact item) {
		// Any failure is logged and swallowed, so construction does not throw. Whatever was set
		// before the failure stays, and displayName keeps "undefined" if the name step fails.
		try {
			extractName( item );
			DebugLog.log(displayName);
			loadPhoneNumbers( list, item );
		} catch (Exception e) {
			DebugLog.logException(this, e);
		}
	}
	
	public final int getPhoneCount() {
		return phoneNumbers.length;
	}
	
	public final String getPhoneNumber(final int index) {
		String result = "";
		try {
			result = phoneNumbers[ index ];
		} catch (Exception e) {
			DebugLog.logException(this, e);
		}
		return result;
	}
	
	public final int getPhoneType(final int index) {
		byte result = 0;
		try {
			// An out-of-range index is logged and yields 0, the same value as the "other" type.
			result = phoneTypes[ index ];
		} catch (Exception e) {
			DebugLog.logException(this, e);
		}
		return result;
	}

	/**
	 * Reads the display name from the first available name field.
     * @param item the contact to read from
     */
	private void extractName(Contact item)
	{
			// get all the fields
			int[] fields = item.getFields();

			// build up log string
			
			String str = "{";
			for (int i = 0; i < fields.length; i++)
			{
				str += fields[i];
				if (i < (fields.length - 1))
				{
					str += ", ";
				}
			}
			str += "}";
			
			DebugLog.log("fields = " + str );

			// build up bitmask containing all fields

			int[] mask_fields = { Contact.FORMATTED_NAME, Contact.NAME_FAMILY, 
					Contact.NAME_GIVEN, Contact.NAME_OTHER, Contact.NAME_PREFIX, 
					Contact.NAME_SUFFIX, Contact.NICKNAME, Contact.NAME };

			// Bit i of type is set when mask_fields[i] is among the contact's fields, so the order
			// of mask_fields fixes the constants tested below: 0x01 formatted name, 0x02 family,
			// 0x04 given, 0x40 nickname, 0x80 structured name. For example, formatted name plus
			// nickname gives 0x41.
			int type = 0;
			int mask = 1;

			for (int i = 0; i < mask_fields.length; i++)
			{
				for (int j = 0; j < fields.length; j++)
				{
					if (mask_fields[i] == fields[j])
					{
						// set bit if present
						type |= mask;
						break;
					}
				}
				// Shifts for every entry, found or not, so each bit stays tied to its array
				// position.
				mask <<= 1;
			}

			DebugLog.log("type = " + type );

			// check for the structured name
			if ((type & 0x80) == 0x80)
			{
				// The structured name wins over all other fields. If it is present but every part
				// is null, the default is kept and the formatted name is not tried.
				String[] nameParts = item.getStringArray(
						Contact.NAME, 0);
				
				DebugLog.log("n.length = " + nameParts.length);
				
				String fullName = "";

				for (int i = 0; i < nameParts.length; i++)
				{
					if (nameParts[i] != null)
					{
						// Non-null parts are joined in stored order, each followed by a space, so
						// {"Doe", "John", null} gives "Doe John " with a trailing space.
						fullName += (nameParts[i] + " ");
					}
				}
				
				// keep the default if all name parts are empty
				if (fullName.length() > 0)
				{
					displayName = fullName;
				}
			}
			// otherwise check the formatted name
			else if ((type & 0x01) == 0x01)
			{
				displayName = item.getString(Contact.FORMATTED_NAME, 0);
			}
			// check contacts given and family names
			else if ((type & 0x06) == 0x06)
			{
				displayName = item.getString(Contact.NAME_GIVEN, 0)
						+ " " +
						item.getString(Contact.NAME_FAMILY, 0);
			}
			// check a contacts family name
			else if ((type & 0x02) == 0x02)
			{
				displayName = item.getString(Contact.NAME_FAMILY, 0);
			} 
			// check for givenname
			else if ((type & 0x04) == 0x04)
			{
				displayName = item.getString(Contact.NAME_GIVEN, 0);
			}
			// check for a nickname
			else if ((type & 0x40) == 0x40)
			{
				displayName = item.getString(Contact.NICKNAME, 0);
			}
		
	}
	
	private void loadPhoneNumbers(ContactList list, Contact item) {
		final int phoneCount = item.countValues( Contact.TEL );
		phoneNumbers = new String[ phoneCount ];
		phoneTypes = new byte[ phoneCount ];
		for (int i = 0; i < phoneCount; ++i) {
			phoneNumbers[ i ] = item.getString(Contact.TEL, i);
			// Home is tested before mobile and work, so a number flagged both home and mobile gets
			// 1. An attribute counts only when the list supports it.
			int attribs = item.getAttributes( Contact.TEL, i );
			// phone types: 1 home, 2 mobile, 3 work, 0 other
			if  (list.isSupportedAttribute(Contact.TEL, Contact.ATTR_HOME)
					&& (attribs & Contact.ATTR_HOME) == Contact.ATTR_HOME) 
			{
				phoneTypes[ i ] = 1;
			} else if  (
					list.isSupportedAttribute(Contact.TEL, Contact.ATTR_MOBILE)
					&& (attribs & Contact.ATTR_MOBILE) == Contact.ATTR_MOBILE)
			{
				phoneTypes[ i ] = 2;
			} else if  (
					list.isSupportedAttribute(Contact.TEL, Contact.ATTR_WORK)
					&& (attribs & Contact.ATTR_WORK) == Contact.ATTR_WORK)
			{
				phoneTypes[ i ] = 3;
			} else {
				phoneTypes[ i ] = 0;
			}
			DebugLog.log("phoneNumbers[" + i + "]: " 
					+ phoneNumbers[i]
					+ "; " + phoneTypes[ i ]);
		}
	}
	
}
