package impl;

import java.util.Enumeration;

import javax.microedition.pim.Contact;
import javax.microedition.pim.ContactList;
import javax.microedition.pim.PIM;

import unnamed.DebugLog;

/**
 * Support class for handling information from the AddressBook application.
 *
 */
public final class PhoneBook {

    // Variables -----------------------------------------------------------------------------------

    private ContactData[] entries;

    /**
     * Counts only contacts with at least one TEL value. This is also the size of entries.
     */
    private int count = 0;

    private static PhoneBook instance = null;

    // Methods -------------------------------------------------------------------------------------

    public static PhoneBook getInstance()
    {
        // The first call reads the whole address book. Later calls reuse that snapshot, so
        // contacts added afterwards are not seen.
        if ( instance == null )
            instance = new PhoneBook();
        return instance;
    }

    /**
     * Class Constructor. Retrieves all data contained in the AddressBook.
     */
    private PhoneBook()
    {
        final String method = "PhoneBook";

        DebugLog.log( method + "+" );

        ContactList contactList = null;
        try
        {
            contactList = (ContactList)PIM.getInstance().openPIMList( PIM.CONTACT_LIST, PIM.READ_ONLY );

            DebugLog.log( "contactList = " + contactList.toString() );

            // get number of contacts having at least 1 number (note: this does not take into consideration the phone number type)
            Enumeration e = contactList.items();
            while ( e.hasMoreElements() )
            {
                Contact contact = (Contact)e.nextElement();

                int numberCount = contact.countValues( Contact.TEL );
                if ( numberCount > 0 )
                    count++;
            }

            DebugLog.log( "count = " + count );

            // retrieve contact & phone numbers, store them to the container
            if ( count > 0 )
            {
                // When count is 0, entries stays null, and getEntry and getDisplayName return
                // their error values.
                entries = new ContactData[count];

                int idx = 0;

                // The second pass enumerates again and keeps the same filter, so idx fills exactly
                // count slots. If more matching contacts appear between passes, the array
                // overflows and the catch block below runs.
                e = contactList.items();
                while ( e.hasMoreElements() )
                {
                    Contact contact = (Contact)e.nextElement();

                    int numberCount = contact.countValues( Contact.TEL );
                    DebugLog.log( "Contact = " + contact.toString() + "; phoneNumbers = " + numberCount );

                    if ( numberCount > 0 )
                    {
                        entries[idx++] = new ContactData( contactList, contact );
                    }
                }
            }

            contactList.close();

            DebugLog.log( method + "-" );
        }
        catch ( Exception e )
        {
            // After a failure, count may be non-zero while entries is null or partly filled. The
            // accessors catch the resulting exceptions.
            DebugLog.logException(this, e);
            try
            {
                if ( contactList != null )
                    contactList.close();
            }
            catch ( Exception e2 )
            {
            }
        }
    }

    /**
     * Returns the number of items contained in the AddressBook.
     *
     * @return The number of items contained in the AddressBook.
     */
    public final int getCount()
    {
        return count;
    }

    /**
     * Returns a ContactData entry, for a specified index in the list.
     *
     * @param i The index in the items list, in the range 0 to count-1.
     * @return The ContactData instance at that index, or null if some error occured.
     */
    public final ContactData getEntry( int i )
    {
        try
        {
            // An index outside 0 to count-1, or a missing array, is logged and gives null.
            return entries[i];
        }
        catch ( Exception e )
        {
            DebugLog.logException(this, e);
        }

        return null;
    }

    /**
     * Returns the name shown for the item in the rank specified (the address book's
     * list title; its phone numbers are read from getEntry). The first item has rank 0.
     *
     * @param i The index of the item to retrieve.
     * @return The display name or an empty string if some error occured.
     */
    public final String getDisplayName( int i )
    {
        String number = "";

        try
        {
            // An index outside the range, or an unfilled slot, gives an empty string.
            number = entries[i].displayName;
        }
        catch ( Exception e )
        {
            DebugLog.logException(this, e);
        }

        return number;
    }
}
