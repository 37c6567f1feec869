/*
 * Supplies the English text table and the clock format. The constructor hands LocalizedStrings
 * nine groups of strings, and inline markers number each entry's position within its group.
 * formatTime turns a millisecond timestamp into an hours-and-minutes label, using date and
 * calendar objects inherited from LocalizedStrings.
 */
package impl;

import java.util.Calendar;

public class EnglishResources extends LocalizedStrings {

    /**
     * Formats the given time as HH:mm.
     */
    public String formatTime(long timestamp) {
        // Reuses the inherited date and calendar instead of allocating new ones, so each call
        // overwrites their state. The argument is milliseconds since the epoch, as Date.setTime
        // expects.
        date.setTime(timestamp);
        calendar.setTime(date);
        // HOUR_OF_DAY runs from 0 to 23 in the inherited calendar's time zone, so afternoon hours
        // come out as 13 to 23 with no AM or PM marker.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // The label is assembled piece by piece into one buffer, so padding and separator are
        // appended in the same order they appear.
        StringBuffer formatted = new StringBuffer();
        // Each part gets a leading zero below 10, so the result is always five characters long.
        // For example, 7:03 gives "07:03", 0:00 gives "00:00" and 14:30 stays "14:30".
        formatted.append(hour < 10 ? "0" : "").append(String.valueOf(hour)).append(":").append(minute < 10 ? "0" : "").append(String.valueOf(minute));
        return formatted.toString();
    }

    /**
     * Each instance builds its own copy of the whole table when it is constructed.
     */
    public EnglishResources() {
        // The nine groups hold 55, 18, 24, 33, 4, 5, 14, 13 and 36 entries, 202 in all, and an
        // entry is placed by its position. Inserting or removing an entry shifts every later index
        // in that group. The same wording sits at several indices: in group 0, entries 8 and 18
        // are both the name label and entries 19 and 21 both the password label, so each position
        // can be reworded alone. {0} and {1} mark slots for values, in group 0 entries 0, 1, 4, 5,
        // 6 and 26 and in group 8 entries 5, 6, 26, 27, 28 and 33.
        super(new String[][]{
                    new String[]{
                        /* 0 */		"Request to add {0} has been sent",
                        /* 1 */		"Are you sure you want to remove {0}?",
                        /* 2 */		"Removed!",
                        /* 3 */		"Removing contact failed.",
                        /* 4 */		"\"Hello!\" from {0}. {1} wants to exchange contact details with you.",
                        /* 5 */		"{0} added to Contacts",
                        /* 6 */		"{0}: \n{1}",
                        /* 7 */		"Sign in automatically",
                        /* 8 */		"Skype Name",
                        /* 9 */		"Sign In",
                        /* 10 */		"For existing users",
                        /* 11 */		"Create account",
                        /* 12 */		"For new users",
                        /* 13 */		"Enter Skype Name of the person you want to add to your Contacts:",
                        /* 14 */		"Enter a new name for the contact above:",
                        /* 15 */		"Enter the phone number with international dialing code.",
                        /* 16 */		"You can now start calling landlines and mobiles from Skype",
                        /* 17 */		"SkypeOut is now disabled which means you can't call ordinary phones from Skype",
                        /* 18 */		"Skype Name",
                        /* 19 */		"Password",
                        /* 20 */		"Choose your Skype Name",
                        /* 21 */		"Password",
                        /* 22 */		"Repeat password",
                        /* 23 */		"Email address",
                        /* 24 */		"Passwords don't match. Try again.",
                        /* 25 */		"Your Skype account is set up. Welcome!",
                        /* 26 */		"{0} Skype Credit. Top-up at www.skype.com",
                        /* 27 */		"Enter phone number",
                        /* 28 */		"Add a SkypeOut contact",
                        /* 29 */		"Call ordinary phones",
                        /* 30 */		"or",
                        /* 31 */		"Skype\u2122 for 3 Version ",
                        /* 32 */		"\n\nCopyright 2004-2008 Kestrel, Inc.\nPatents Pending, Kestrel Inc.\nKestrel, KestrelMobile, associated logos and symbols are trademarks of Kestrel Inc. \nwww.kestrel.example\n\nCopyright 2003-2008 Skype Limited\nPatents Pending, Skype Limited\nSkype, associated trademarks and logos and the “S” symbol are trademarks of Skype Limited.\n\nPortions Copyright © 2001-2008 Tidewell ™ Limited. All rights reserved.\nPatents Pending, Tidewell Limited. www.tidewell.example",
                        /* 33 */		"Saved!",
                        /* 34 */		"Sign me in",
                        /* 35 */		"Manually",
                        /* 36 */		"When Skype starts",
                        /* 37 */		"Language",
                        /* 38 */		"Language change requires Skype to restart. Restart now?",
                        /* 39 */		"Language will be changed the next time you run Skype",
                        /* 40 */		"Signing in",
                        /* 41 */		"Connecting...",
                        /* 42 */		"Cancelling...",
                        /* 43 */		"Signing Out...",
                        /* 44 */		"Exiting...",
                        /* 45 */		"Creating account...",
                        /* 46 */		"Number must start with + followed by country code",
                        /* 47 */		"You don't need to add 00 after the + symbol",
                        /* 48 */		"Contacts abroad",
                        /* 49 */		"Would you like to add the previously dialed number to your Skype contacts?",
                        /* 50 */ "Show all",
                        /* 51 */ "Only international",
                        /* 52 */ "Enabled",
                        /* 53 */ "Disabled",
                        /* 54 */ "Audio notifications",
                    },
                    new String[]{
                        /* 0 */		"Skype™",
                        /* 1 */		"Terms of Service",
                        /* 2 */		"Help",
                        /* 3 */		"Add a contact",
                        /* 4 */		"Create account",
                        /* 5 */		"Sign In",
                        /* 6 */		"Contacts",
                        /* 7 */		"Add Number",
                        /* 8 */		"Call phones",
                        /* 9 */		"Settings",
                        /* 10 */		"For your information",
                        /* 11 */		"No Emergency Calls",
                        /* 12 */		"Add people",
                        /* 13 */		"View participants",
                        /* 14 */		"Chats",
                        /* 15 */		"Set topic",
                        /* 16 */		"Select participants",
                        /* 17 */		"Phonebook",
                    },
                    new String[]{
                        /* 0 */		"Back",
                        /* 1 */		"Menu",
                        /* 2 */		"OK",
                        /* 3 */		"Exit",
                        /* 4 */		"Select",
                        /* 5 */		"View",
                        /* 6 */		"Yes",
                        /* 7 */		"No",
                        /* 8 */		"Accept",
                        /* 9 */		"Reject",
                        /* 10 */		"Help",//Help
                        /* 11 */		"Cancel",
                        /* 12 */		"Save",
                        /* 13 */	"Sign in",
                        /* 14 */ 	"Call",
                        /* 15 */ 	"Open",
                        /* 16 */	"Done",//Done
                        /* 17 */ 	"Clear",
                        /* 18 */ 	"Add",
                        /* 19 */ 	"Send", // Send
                        /* 20 */ 	"Write", //Write
                        /* 21 */ 	"Mark", // MARK
                        /* 22 */ 	"Unmark", // UNMARK
                        /* 23 */ 	"New", // NEW
                    },
                    new String[]{
                        /* 0 */		"Accept", // Accept
                        /* 1 */		"Reject", // Decline
                        /* 2 */		"Exit", // Exit
                        /* 3 */		"Change status", // Change Status
                        /* 4 */		"Refresh now",
                        /* 5 */		"Sign out",
                        /* 6 */		"Add a contact",
                        /* 7 */		"Remove contact",
                        /* 8 */		"Edit my Profile", // Edit Own Profile
                        /* 9 */		"Block", // Block
                        /* 10 */	"Rename", // Rename
                        /* 11 */	"About", // About
                        /* 12 */	"Help", // Help
                        /* 13 */	"Skype Credit",
                        /* 14 */	"Settings",
                        /* 15 */	"Back",
                        /* 16 */ 	"Minimise",
                        /* 17 */ 	"Call", // Call
                        /* 18 */ 	"Call phones",
                        /* 19 */ 	"Start chat",
                        /* 20 */	"Open",
                        /* 21 */	"Set topic",
                        /* 22 */	"View participants",
                        /* 23 */	"Add people",
                        /* 24 */	"Close", //Close Chat
                        /* 25 */	"Leave chat",
                        /* 26 */	"Clear all chats",
                        /* 27 */	"Start chat",
                        /* 28 */	"Call phones abroad",
                        /* 29 */	"Dial number",
                        /* 30 */	"Look in phonebook",
                        /* 31 */	"Skype Name",
                        /* 32 */	"Phone number",
                    },
                    new String[]{
                        /* 0 */		"Online",
                        /* 1 */		"Away",
                        /* 2 */		"Not available",
                        /* 3 */		"Invisible",
                    },
                    new String[]{
                        /* 0 */		"Skype Terms of Service and Privacy Agreement\n\nNo Emergency Calls: You expressly agree and understand that the Skype Software is not intended to support or carry emergency calls to any type of hospital, law enforcement agency, medical care unit or any other kind of Emergency Service.\n\n" +
                        "The use of VoiP Services provided by Skype Communications s.a.r.l is subject to the most updated Term of services, and the most updated Skype End User License Agreement, both available on the Skype Website at: www.skype.com/terms\n\n" +
                        "The “Privacy Policy” that is published on the Skype Website at: www.skype.com/go/privacy applies to the use of your personal data.",
                        /* 1 */		"For help and assistance with retrieving your username or password, please visit support.skype.com from a desktop computer.",
                        /* 2 */		"Try adding numbers to the end of your name; for example, bob501.\n\n" +
                        "Try placing another word before or after your name; for example, bobrocks, superbob.",
                        /* 3 */		"Skype will use your data connection and make phone calls. If you are roaming on international networks, this may result in additional charges to your phone bill.",
                        /* 4 */		"Skype is not a replacement for your ordinary telephone and cannot be used for emergency calling.\n\n" +
                        "I have read and accepted Skype's terms and conditions at www.skype.com/eula, www.skype.com/tos, www.skype.com/privacy",
                    },
                    new String[]{
                        /* 0 */	"Enter a topic for this multichat",
                        /* 1 */	"Done!",//Done
                        /* 2 */	"Clear this chat from list?",
                        /* 3 */	"Are you sure you want to leave this chat?",
                        /* 4 */	"Clear all chats from list?",
                        /* 5 */	"Chat service unavailable. Please try again later.",
                        /* 6 */	"You have unread chats. Continue?",
                        /* 7 */	"Cancel adding contacts?",
                        /* 8 */	"All other participants have left the chat",
                        /* 9 */ "Today",
                        /* 10 */ "Yesterday",
                        /* 11 */ "No active chats",
                        /* 12 */ "No available contacts",
                        /* 13 */ "No topic",
                    },
                    new String[]{
                        /* 0 */	"Enter Skype Name of the person you want to add to your Contacts",
                        /* 1 */	"Choose your Skype Name",
                        /* 2 */	"Password",
                        /* 3 */	"Repeat password",
                        /* 4 */	"Skype Name",
                        /* 5 */	"Password",
                        /* 6 */	"Country code and number",
                        /* 7 */	"Enter the phone number with international dialing code.",
                        /* 8 */ "Enter a topic for this multichat",
                        /* 9 */ "Write message",
                        /* 10 */"Email address",
                        /* 11 */"Contact name",
                        /* 12 */"Phone number",
                    },
                    new String[]{
                        /* 0 */		"",
                        /* 1 */		"",
                        /* 2 */		"Currently unable to connect.",
                        /* 3 */		"",
                        /* 4 */		"You cannot add yourself to the contact list",
                        /* 5 */		"{0} is already in your Contacts.",
                        /* 6 */		"{0} was not found. Check your spelling.",
                        /* 7 */		"Your Skype Name must be at least six characters long.",
                        /* 8 */		"",
                        /* 9 */		"Skype name contains invalid characters",
                        /* 10 */	"Skype Name must start with a latin letter (a-z)",
                        /* 11 */	"This Skype Name is already taken. Pick a different name.",
                        /* 12 */	"We couldn't sign you in. Check your Skype Name and password.",
                        /* 13 */		"",
                        /* 14 */		"",
                        /* 15 */		"",
                        /* 16 */	"Your password must be at least four characters long.",
                        /* 17 */	"",
                        /* 18 */		"",
                        /* 19 */	"Adding contact failed.",
                        /* 20 */	"This number is too short. Check the number and try again.",
                        /* 21 */	"We couldn't connect your call. Please try again.",
                        /* 22 */	"No network coverage",
                        /* 23 */ 	"",
                        /* 24 */ 	"",
                        /* 25 */ 	"Sorry, you cannot call this newly added contact. It has not been confirmed by Skype. Try again soon.",
                        /* 26 */	"{0} added {1} to this chat",
                        /* 27 */	"{0} has changed the chat topic to \"{1}\".",
                        /* 28 */	"{0} has left this chat",
                        /* 29 */	"",
                        /* 30 */	"Your session has ended, please sign in again.",
                        /* 31 */	"You were signed out by the server but will be signed in again automatically",
                        /* 32 */	"Invalid phone number",
                        /* 33 */	"Cannot deliver message: {0}",
                        /* 34 */	"",
                        /* 35 */	"Email address is not valid!",
                    },
                });
    }
}
