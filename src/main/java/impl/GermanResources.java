/*
 * Supplies the German text table and the same hours-and-minutes clock format that the English
 * resources use. The constructor passes LocalizedStrings nine groups of strings with the same
 * group count and the same entries per group as the English table. An index that is valid in one
 * language is therefore valid in the other. formatTime reuses the date and calendar objects
 * inherited from LocalizedStrings.
 */
package impl;

import java.util.Calendar;

/**
 * Only formatTime and the constructor are defined here; the rest of the behaviour comes from
 * LocalizedStrings.
 */
public class GermanResources extends LocalizedStrings {

    /**
     * Formats the given time as HH:mm.
     */
    public String formatTime(long timestamp) {
        // The inherited date is set from the millisecond timestamp and then copied into the
        // inherited calendar. Both objects keep that state after the call returns.
        date.setTime(timestamp);
        calendar.setTime(date);
        // The 24-hour field is used, so the label never needs an AM or PM word.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // MINUTE runs from 0 to 59 and is padded below 10 the same way as the hour.
        int minute = calendar.get(Calendar.MINUTE);
        StringBuffer formatted = new StringBuffer();
        // A leading zero is added below 10, so the output is always five characters: 9:05 gives
        // "09:05" and 23:59 gives "23:59".
        formatted.append(hour < 10 ? "0" : "").append(String.valueOf(hour)).append(":").append(minute < 10 ? "0" : "").append(String.valueOf(minute));
        return formatted.toString();
    }

    /**
     * Each group has the same length as its English counterpart: 55, 18, 24, 33, 4, 5, 14, 13 and
     * 36 entries. Group 8 has empty strings at the same indices as the English table (0, 1, 3, 8,
     * 13, 14, 15, 17, 18, 23, 24, 29 and 34), so 23 of its 36 entries carry text.
     */
    public GermanResources() {
        // The {0} and {1} markers sit at the same indices as in English: group 0 entries 0, 1, 4,
        // 5, 6 and 26, and group 8 entries 5, 6, 26, 27, 28 and 33. Group 0 entry 4 keeps {0}
        // before {1}, as in English. The German wording does not mirror the English one for one.
        // Group 2 uses the same word at entries 4 and 21, where English has two different words.
        // Group 3 entries 19 and 27 differ, where English repeats one phrase. Group 6 entries 9
        // and 10 are two-word phrases, where English uses single words.
        super(new String[][]{
                    new String[]{
                        /* 0 */		"Kontaktdetails von {0} wurden angefordert",
                        /* 1 */		"Wollen Sie {0} wirklich entfernen?",
                        /* 2 */		"Entfernt!",
                        /* 3 */		"Kontakt entfernen schlug fehl.",
                        /* 4 */		"\"Hallo!\" von  {0}. {1}  möchte Kontaktdaten austauschen.",
                        /* 5 */		"{0} wurde zu den Kontakten hinzugefügt",
                        /* 6 */		"{0}: \n{1}",
                        /* 7 */		"Automatisch anmelden",
                        /* 8 */		"Skype-Name",
                        /* 9 */		"Anmelden",
                        /* 10 */		"Für bereits bestehende Benutzer",
                        /* 11 */		"Konto anlegen",
                        /* 12 */		"Für neue Benutzer",
                        /* 13 */		"Skype-Namen der Person eingeben, die in Kontakte eingefügt werden soll.",
                        /* 14 */		"Geben Sie einen neuen Namen für den Kontakt ein:",
                        /* 15 */		"Tel-Nr. u. Landesvorwahl der Person eingeben, die in Kontakte eingefügt werden soll.",
                        /* 16 */		"Sie können jetzt Festnetz und Handys über Skype anrufen",
                        /* 17 */		"SkypeOut ist jetzt abgeschaltet, daher sind Anrufe an normale Telefone von Skype aus nicht möglich.",
                        /* 18 */		"Skype-Name",
                        /* 19 */		"Kennwort",
                        /* 20 */		"Skype-Namen auswählen",
                        /* 21 */		"Kennwort",
                        /* 22 */		"Kennwort wiederholen",
                        /* 23 */		"E-Mail-Adresse",
                        /* 24 */		"Kennwörter stimmen nicht überein. Noch einmal versuchen.",
                        /* 25 */		"Ihr Skype-Konto ist angelegt. Willkommen!",
                        /* 26 */		"{0} Skype-Guthaben. Aufladen unter www.skype.com",
                        /* 27 */		"Telefonnummer eingeben",
                        /* 28 */		"SkypeOut-Kontakt hinzufügen",
                        /* 29 */		"Gewöhnliche Telefone anrufen",
                        /* 30 */		"oder",
                        /* 31 */		"Skypetm™ für 3 Version ",
                        /* 32 */		"\n\nCTeile Copyright © 2001-2008 Tidewell? Limited. Alle Rechte vorbehalten.Patente angemeldet, Tidewell Limited. www.tidewell.example opyright 2004-2008 Kestrel Inc.\n\n Patente angemeldet, Kestrel Inc.\n\n Kestrel, KestrelMobile, verwandte Logos und Symbole sind Warenzeichen von Kestrel Inc. www.kestrel.example\n\n\nCopyright 2003-2008 Skype Limited\n\nPatente angemeldet, Skype Limited\n\n Skype, verwandte Warenzeichen und Logos sowie das Symbol “S” sind Warenzeichen von Skype Limited.\n\n",
                        /* 33 */		"Gespeichert!",
                        /* 34 */		"Anmelden",
                        /* 35 */		"Manuell",
                        /* 36 */		"Beim Start von Skype",
                        /* 37 */		"Sprache",
                        /* 38 */		"Die Änderung der Sprache erfordert einen Neustart von Skype. Skype jetzt neu starten?",
                        /* 39 */		"Die Sprache wird beim nächsten Start von Skype geändert. ",
                        /* 40 */		"Anmeldung läuft",
                        /* 41 */		"Verbindet",
                        /* 42 */		"Wird abgebrochen",
                        /* 43 */		"Sie tragen sich aus dem Programm aus",
                        /* 44 */		"Sie verlassen das Programm",
                        /* 45 */		"Kontoanlage läuft…",
                        /* 46 */		"Nummer muss mit + und der entsprechenden Landesvorwahl beginnen",
                        /* 47 */		"Sie brauchen nicht 00 nach dem + Symbol hinzuzufügen",
                        /* 48 */		"Kontakte im Ausland",
                        /* 49 */		"Möchten Sie die zuletzt gewählte Nummer Ihren Skype-Kontakten hinzufügen?",
                        /* 50 */		"Alle anzeigen",
                        /* 51 */		"Nur international",
                        /* 52 */		"Aktiviert",
                        /* 53 */		"Deaktiviert",
                        /* 54 */		"Audio-Hinweise",
                    },
                    new String[]{
                        /* 0 */		"Skype™",
                        /* 1 */		"Skype Leistungsbedingungen u. Datenschutzvertrag ",
                        /* 2 */		"Hilfe",
                        /* 3 */		"Kontakt einfügen",
                        /* 4 */		"Konto anlegen",
                        /* 5 */		"Anmelden",
                        /* 6 */		"Kontakte",
                        /* 7 */		"Nummer hinzufügen",
                        /* 8 */		"Telefone anrufen",
                        /* 9 */		"Einstellungen",
                        /* 10 */		"Zur Info",
                        /* 11 */		"Keine Notrufe",
                        /* 12 */		"Teilnehmer hinzufügen",
                        /* 13 */		"Teilnehmer anzeigen",
                        /* 14 */		"Unterhaltungen",
                        /* 15 */		"Chat-Thema ändern",
                        /* 16 */		"Teilnehmer wählen",
                        /* 17 */		"Telefonbuch",
                    },
                    new String[]{
                        /* 0 */		"Zurück",
                        /* 1 */		"Menü",
                        /* 2 */		"OK",
                        /* 3 */		"Verlassen",
                        /* 4 */		"Auswählen",
                        /* 5 */		"Ansehen",
                        /* 6 */		"Ja",
                        /* 7 */		"Nein",
                        /* 8 */		"Annehmen",
                        /* 9 */		"Abweisen",
                        /* 10 */	"Hilfe",//Help
                        /* 11 */	"Abbrechen",
                        /* 12 */	"Speichern",
                        /* 13 */ 	"Anmelden",
                        /* 14 */ 	"Anruf",
                        /* 15 */ 	"Öffnen",
                        /* 16 */	"Fertig",//Done
                        /* 17 */ 	"Löschen",
                        /* 18 */ 	"Hinzufügen",
                        /* 19 */ 	"Senden", // Send
                        /* 20 */ 	"Schreiben", //Write
                        /* 21 */ 	"Auswählen", // MARK
                        /* 22 */ 	"Entfernen", // UNMARK
                        /* 23 */ 	"Neu", // NEW
                    },
                    new String[]{
                        /* 0 */		"Annehmen", // Accept
                        /* 1 */		"Abweisen", // Decline
                        /* 2 */		"Verlassen", // Exit
                        /* 3 */		"Status ändern", // Change Status
                        /* 4 */		"Jetzt aktualisieren",
                        /* 5 */		"Abmelden",
                        /* 6 */		"Kontakt einfügen",
                        /* 7 */		"Kontakt entfernen",
                        /* 8 */		"Mein Profil bearbeiten", // Edit Own Profile
                        /* 9 */		"Blockieren", // Block
                        /* 10 */	"Umbenennen", // Rename
                        /* 11 */	"Über", // About
                        /* 12 */	"Hilfe", // Help
                        /* 13 */	"Skype-Guthaben",
                        /* 14 */	"Einstellungen",
                        /* 15 */	"Zurück",
                        /* 16 */ 	"Minimieren",
                        /* 17 */ 	"Anruf", // Call
                        /* 18 */ 	"Telefone anrufen",
                        /* 19 */ 	"Unterhaltung",
                        /* 20 */	"Öffnen",
                        /* 21 */	"Chat-Thema ändern",
                        /* 22 */	"Teilnehmer anzeigen",
                        /* 23 */	"Teilnehmer hinzufügen",
                        /* 24 */	"Gruppen-Chat schließen", //Close Chat
                        /* 25 */	"Gruppen-Chat beenden",
                        /* 26 */	"Alles löschen",
                        /* 27 */	"Chat beginnen",
                        /* 28 */	"Ins Ausland telefonieren",
                        /* 29 */	"Nummer wählen",
                        /* 30 */	"Aus Telefonbuch auswählen",
                        /* 31 */	"Skype-Name",
                        /* 32 */	"Telefonnummer",
                    },
                    new String[]{
                        /* 0 */		"Online",
                        /* 1 */		"Abwesend",
                        /* 2 */		"Nicht verfügbar",
                        /* 3 */		"Unsichtbar",
                    },
                    new String[]{
                        /* 0 */		"Skype-Endanwender-Lizenzvertrag und Skype-Datenschutzerklärung\n\nKeine Notrufe: Sie stimmen ausdrücklich zu und verstehen, dass Skype-Software nicht dazu geeignet ist, Notrufe an jegliche Art von Krankenhaus, Gesetzesvollstreckungsbehörde, Krankenpflegeeinrichtung oder sonstige Art von Notrufdiensten zu unterstützen oder auszuführen.\n\nSkype Software S.a.r.l. gewährt Ihnen hiermit eine begrenzte, persönliche, nicht gewerbliche, nicht ausschließliche, nicht unterlizenzierbare, nicht abtretbare kostenlose Lizenz zum Herunterladen, Installieren und Verwenden der Skype-Software auf Ihrem Mobiltelefon zum alleinigen Zweck der privaten Nutzung von Kommunikationsanwendungen und sonstigen Anwendungen, die ausdrücklich von Skype bereitgestellt werden können.\n\n" +
                        "Skype kann nicht gewährleisten, dass Sie immer in der Lage sein werden, mit anderen Skype-Software-Benutzern zu kommunizieren, und es kann ebenfalls nicht gewährleisten, dass Sie ohne Unterbrechungen, Verzögerungen oder andere kommunikationsbezogene Probleme kommunizieren können oder dass die anderen Skype-Software-Benutzer Ihre Kommunikation immer empfangen können. Skype ist nicht haftbar für derartige Unterbrechungen, Verzögerungen oder andere Auslassungen in jeglicher Kommunikation, die während der Verwendung der Skype-Software auftreten.\n\n" +
                        "Der Download und die Verwendung dieser Software unterliegt dem aktuellsten Skype-Endbenutzer-Lizenzvertrag, den Sie jeweils auf der Skype-Website finden unter: http://www.skype.com/terms\n\n" +
                        "Die auf der Skype-Website unter www.skype.com/go/privacy veröffentlichte Datenschutzrichtlinie bezieht sich auf die Verwendung Ihrer personenbezogenen Daten.",
                        /* 1 */		"Wenn Sie Hilfe und Unterstützung benötigen, Ihren Nutzernamen bzw. Ihr Kennwort wiederzufinden, besuchen Sie bitte die Website support.skype.com von einem Desktop-Computer aus.",
                        /* 2 */		"Versuchen Sie, Ihren Namen mit Zahlen abzuschließen; z. B. tom501.                                                             Versuchen Sie, vor oder nach Ihrem Namen ein weiteres Wort einzusetzen; z. B. tomtanzt, supertom.",
                        /* 3 */		"Skype benutzt Ihre Datenverbindung und macht Anrufe. Roaming in internationalen Netzen kann zusätzliche Kosten verursachen.",
                        /* 4 */		"Skype ist kein Ersatz für Ihr Telefon und kann nicht für Notrufe verwendet werden.\n\nIch habe die allgemeinen Geschäftsbedingungen von Skype unter www.skype.com/eula, www.skype.com/tos und www.skype.com/privacy gelesen und akzeptiert.",
                    },
                    new String[]{
                        /* 0 */	"Geben Sie ein Thema für diesen Chat ein",
                        /* 1 */	"Fertig",//Done
                        /* 2 */	"Gruppen-Chat in der Liste löschen?",
                        /* 3 */	"Sind Sie sicher, dass Sie diesen Gruppen-Chat verlassen möchten?",
                        /* 4 */	"Alle Chats aus der Liste löschen?",
                        /* 5 */	"Die Chat-Funktion ist nicht verfügbar. Bitte probieren Sie es später noch einmal.",
                        /* 6 */	"Sie haben ungelesene Nachrichten. Fortfahren?",
                        /* 7 */	"Hinzufügen von Kontakten abbrechen?",
                        /* 8 */	"Alle anderen haben diesen Chat verlassen",
                        /* 9 */ "Heute um",
                        /* 10 */ "Gestern um",
                        /* 11 */ "keine aktiven Unterhaltungen",
                        /* 12 */ "Es sind keine Kontakte verfügbar",
                        /* 13 */ "Kein Thema",
                    },
                    new String[]{
                        /* 0 */	"Skype-Namen der Person eingeben, die in Kontakte eingefügt werden soll.",
                        /* 1 */	"Skype-Namen auswählen",
                        /* 2 */	"Kennwort",
                        /* 3 */	"Kennwort wiederholen",
                        /* 4 */	"Skype-Name",
                        /* 5 */	"Kennwort",
                        /* 6 */	"Ländercode und Nummer",
                        /* 7 */	"Tel-Nr. u. Landesvorwahl der Person eingeben, die in Kontakte eingefügt werden soll.",
                        /* 8 */ "Geben Sie ein Thema für diesen Chat ein",
                        /* 9 */ "Nachricht schreiben",
                        /* 10 */"E-Mail-Adresse",
                        /* 11 */"Name",
                        /* 12 */"Telefonnummer",
                    },
                    new String[]{
                        /* 0 */		"",
                        /* 1 */		"",
                        /* 2 */		"Zur Zeit keine Verbindung möglich.",
                        /* 3 */		"",
                        /* 4 */		"Sie können sich selber nicht bei den Kontakten eintragen",
                        /* 5 */		"{0} ist bereits in Kontakten enthalten.",
                        /* 6 */		"{0} wurde nicht gefunden. Rechtschreibung prüfen.",
                        /* 7 */		"Ihr Skype-Name muss mindestens 6 Zeichen lang sein.",
                        /* 8 */		"",
                        /* 9 */		"Skype-Name enthält ungültige Zeichen.",
                        /* 10 */	"Der Skype-Name muss mit einem Buchstaben (A-Z) beginnen.",
                        /* 11 */	"Skype-Name ist bereits belegt. Bitte anderen Namen auswählen.",
                        /* 12 */	"Anmeldung schlug fehl. Überprüfen Sie Skype-Namen und Kennwort.",
                        /* 13 */		"",
                        /* 14 */		"",
                        /* 15 */		"",
                        /* 16 */	"Kennwort muss mindestens 4 Zeichen lang sein.",
                        /* 17 */	"",
                        /* 18 */		"",
                        /* 19 */	"Kontakt hinzufügen schlug fehl.",
                        /* 20 */	"Nummer ist zu kurz. Bitte Nummer prüfen und erneut versuchen.",
                        /* 21 */	"Wir konnten leider Ihren Ruf nicht durchstellen. Bitte versuchen Sie es nochmal.",
                        /* 22 */	"Keine Netzabdeckung",
                        /* 23 */ 	"",
                        /* 24 */ 	"",
                        /* 25 */ 	"Entschuldigung, Sie können diesen Kontakt nicht anrufen. Er ist noch nicht bestätigt worden. Versuchen Sie es später noch einmal",
                        /* 26 */	"{0} hat {1} zu diesem Gruppen-Chat eingeladen",
                        /* 27 */	"{0} hat das Thema geändert in \"{1}\".",
                        /* 28 */	"{0} hat diesen Gruppen-Chat verlassen",
                        /* 29 */	"",
                        /* 30 */	"Ihre Sitzung ist beendet, bitte erneut anmelden.",
                        /* 31 */	"Sie wurden vom Server abgemeldet, werden aber wieder automatisch angemeldet",
                        /* 32 */	"Ungültige Rufnummer.",
                        /* 33 */	"Nachricht kann nicht zugestellt werden: {0}",
                        /* 34 */	"",
                        /* 35 */	"E-Mail-Adresse ist nicht gültig!",
                    },
                });
    }
}
