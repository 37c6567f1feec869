/*
 * Supplies the Danish text set by handing the LocalizedStrings superclass one array of string
 * groups and adding a 24-hour clock formatter. The constructor passes nine groups in a fixed
 * order: messages, titles, menu labels, commands, statuses, information texts, chat dialogs, input
 * field labels and errors. formatTime works on the date and calendar fields inherited from the
 * superclass and overwrites them on every call. Texts containing {0} or {1} hold places for values
 * that are filled in outside this class.
 */
package impl;

import java.util.Calendar;

/**
 * Holds no state of its own: the string table lives in the superclass after construction, and
 * formatting reuses the superclass's date and calendar objects.
 */
public class DanishStrings extends LocalizedStrings {


	/**
	 * Turns a millisecond timestamp into an "HH:MM" string in 24-hour form, with no seconds and no
	 * date part.
	 */
	public final String formatTime(final long time) {
		// The timestamp goes into the shared Date first and then into the shared Calendar, because
		// the Calendar here is set from a Date rather than from milliseconds; any earlier value in
		// both objects is replaced.
		date.setTime(time);
		calendar.setTime(date);
		// HOUR_OF_DAY gives 0 to 23, so afternoon times stay distinct from morning ones without an
		// AM/PM marker; HOUR would give 0 to 11.
		final int hour = calendar.get(Calendar.HOUR_OF_DAY);
		// MINUTE ranges from 0 to 59 and is padded the same way as the hour below.
		final int minute = calendar.get(Calendar.MINUTE);
		// Each part gets a leading zero only when it is below 10, so both parts are always two
		// digits: 9:05 gives "0" + "9" + ":" + "0" + "5" = "09:05", while 14:30 gives "14:30" and
		// midnight gives "00:00".
		return 
				(hour  < 10 ? "0" : "") +
				 String.valueOf(hour) +
				":" +
				(minute < 10 ? "0" : "") +
				 String.valueOf(minute);
	}


	/**
	 * All text is fixed when the object is built; nothing here reads a file or resource, so
	 * changing a translation means editing these literals.
	 */
	public DanishStrings() {
		super( new String[][] {
				
				// messages
				new String[] {
		"Anmodning om at tilf\u00f8je{0} er afsendt", 
		"Er du sikker p\u00e5 du vil fjerne {0}?", 
		"Slettet!", 
		"Fjern kontaktperson fejlede.", 
		"\"Hej!\" fra  {0}. {1} vil gerne bytte kontaktoplysninger med dig.", 
		"{0} er tilf\u00f8jet kontakter", 
		"{0}: \n{1}", 
		"Log ind automatisk", 
		"Skypenavn", 
		"Log p\u00e5.", 
		"For eksisterende brugere", 
		"Opret konto", 
		"For nye brugere", 
"Indtast Skype-bruger ID p\u00e5 den du vil tilf\u00f8je til dine kontaktpersoner.",
"Indtast et nyt navn for ovenn\u00e6vnte kontaktperson:",
"Indtast telefonnummeret med landekode (+44xxxxxxxxxx).", 
"Du kan nu begynde at ringe til fastnet- og mobiltelefoner fra Skype", 
"SkypeOut er nu sat fra, hvilket betyder du ikke kan ringe til almindelige telefoner fra Skype.", 
"Skypenavn", 
"Adgangskode", 
"V\u00e6lg dit Skype-bruger ID", 
"Adgangskode", 
"Gentag adgangskode", 
"E-mail-adresse", 
"Adgangskoder passer ikke sammen. Pr\u00f8v igen.", 
"Din Skype konto er sat op. Velkommen!", 
"{0} Skype-kredit p\u00e5 din Skype konto. Fyld ekstra p\u00e5 www.Skype.com",
"For opkald indtast telefonnummer inklusiv landekode (+44xxxxxxxxxx)",
"Tilf\u00f8j en SkypeOut kontaktperson. ", 
"Ring til almindelige telefon",
"eller", 
"Skypetm\u2122 til 3 Version ", "\n\n" +
"Copyright 2004-2008 Acmecall Inc.\n\n" + 
"Patenter anmeldt, Acmecall, Inc.\n\n" + 
"Acmecall, AcmecallGo, tilknyttede logoer og symboler er varem\u00e6rker ejet af Acmecall Inc. www.acmecall.example\n\n\n "+ 

"Copyright 2003-2008 Skype Limited\n\n " + 

"Patenter anmeldt, Skype Limited\n\n " +
 
"Skype, tilknyttede varem\u00e6rker og logoer, og \u201cS\u201d symbolet er varem\u00e6rker " +
"ejet af Skype Limited.\n\n" + 

"Dele heraf Copyright \u00a9 2001-2008 Brightlane? Limited. Alle rettigheder forbeholdes.  " +
"Patentanmeldt, Brightlane Limited. www.brightlane.example ", 
"Gemt!", 
"Log mig p\u00e5", 
"Manuelt", 
"N\u00e5r Skype starter", 
"Sprog",
"Det er n\u00f8dvendigt at genstarte Skype for at \u00e6ndre sprog. Genstart nu?",
"Sproget vil v\u00e6re \u00e6ndret n\u00e6ste gang du benytter Skype",
"Logger p\u00e5.",
"Tilslutter...",
"Annullerer...",
"Logger af...",
"Forlader...",
"Opretter konto...",
"Numre skal begynde med + efterfulgt af landekode",
"Det er ikke n\u00f8dvendigt at taste 00 efter + symbolet",
"Kontaktpersoner i udlandet",
"Vil du f\u00f8je det nummer, du ringede til, til din liste over kontaktpersoner i Skype?",
"Vis alle",
"Kun internationale",
"Aktiveret",
"Deaktiveret",
"Lydmeddelelser"
				},

				// titles
				new String[] {
				"Skype\u2122", 
				"Skypes vilk\u00e5r for brug og behandling af personlige oplysninger.", 
				"Hj\u00e6lp", 
				"Tilf\u00f8j en kontaktperson", 
				"Opret konto", 
				"Log p\u00e5.",
				"Kontakter",
				"Tilf\u00f8j nummer",
				"Ring telefoner",
				"Indstillinger",
				"Til din information",
				"Ingen n\u00f8dopkald",
				"Tilf\u00f8j personer",
				"Se deltagere",
				"Chats",
				"Angiv emne",
				"V\u00e6lg deltagere",
				"Telefonbog"
				},

				// menu labels
				new String[] {
				"Tilbage", 
				"Menu", 
				"OK", 
				"Forlad", 
				"V\u00e6lg", 
				"Se", 
				"Ja",
				"Nej", 
				"Accepter", 
				"Afvis", 
				"Hj\u00e6lp", 
				"Annuller", 
				"Gem", 
				"Log p\u00e5.", 
				"Ring til", 
				"\u00c5bn", 
				"Slut", 
				"Slet", 
				"Tilf\u00f8j", 
				"Send",
				"Skriv", 
				"V\u00e6lg ", 
				"Fjern", 
				"Ny"
				},
				
				// commands
				new String[] {  
				"Accepter", 
				"Afvis", 
				"Forlad", 
				"Skift status", 
				"Opdater nu", 
				"Log af", 
				"Tilf\u00f8j en kontaktperson", 
				"Fjern kontaktperson", 
				"Rediger min profil", 
				"Bloker", 
				"Omd\u00f8b", 
				"Ang\u00e5ende", 
				"Hj\u00e6lp", 
				"Skype Credit", 
				"Indstillinger", 
				"Tilbage", 
				"Minimer", 
				"Ring til", 
				"Ring telefoner", 
				"Chat", 
				"\u00c5bn", 
				"Angiv emne",
				"Se deltagere",
				"Tilf\u00f8j personer",
				"Slet Skype-chat",
				"Forlad chat",
				"Fjern alle",
				"Start chat",
				"Ring til udlandet",
				"Indtast nummer",
				"V\u00e6lg fra telefonbogen",
				"Skype-bruger ID",
				"Telefonnummer"
				}, 
				
				// statuses
				new String[] {  
				"Online", 
				"Ikke til stede", 
				"Ikke til r\u00e5dighed", 
				"Usynlig"
				}, 

				// information texts
				new String[] {
"Skype slutbrugerlicensaftale og behandling af personlige oplysninger.\n\n" +
"Ingen n\u00f8dopkald: Du accepterer udtrykkeligt og er indforst\u00e5et med, at " +
"Skype Software ikke er beregnet til at underst\u00f8tte eller foretage n\u00f8dopkald " +
"til et hospital, politi, l\u00e6ge eller anden slags n\u00f8dtjeneste.\n\n" +
"Skype Software S.a.r.l. giver dig hermed en begr\u00e6nset, personlig, licens, som er gratis men ikke er kommerciel, eksklusiv, og som ikke kan licenseres eller overdrages, " +
"til at hente, installere og anvende Skype-softwaren p\u00e5 din mobiltelefon alene til personlig brug ved hj\u00e6lp af de internet-kommunikationsprogrammer, der leveres " +
"af Skype og \u00f8vrige programmer, som udtrykkeligt leveres af Skype.\n\n" +

"Skype garanterer ikke, at du altid kan kommunikere med andre brugere af Skype-software og Skype kan ikke garantere, at du kan kommunikere uden " +
"afbrydelse, forsinkelse eller ikke uds\u00e6ttes for kommunikationsfejl eller at al din kommunikation altid leveres til andre brugere af Skype-software. " +
"Skype er ikke ansvarlig for afbrydelser, forsinkelser eller andre udeladelser i kommunikationen, som du kan opleve ved brug af Skype-software.\n\n" + 
"Hentning og brug af softwaren er underlagt den seneste slutbrugerlicensaftale til Skype p\u00e5 Skypes websted: http://www.skype.com/terms.\n\n" + 
"\u201cBehandlingen af personlige oplysninger\u201d, der vises p\u00e5 Skypes websted p\u00e5 " +
"www.skype.com/go/privacy g\u00e6lder for brugen af dine personlige oplysninger.",  
"Du kan f\u00e5 hj\u00e6lp og vejledning til at hente dit brugernavn eller din adgangskode p\u00e5 support.skype.com fra en pc.",
"Pr\u00f8v evt. at tilf\u00f8je et tal til din navn; f.eks. Tom501.\n\n" +
"Eller tilf\u00f8j et ord foran eller efter dit navn; f.eks. tomstyrer, supertom",
"N\u00e5r du ringer og chattar med Skype-kontakter i din kontaktliste er det omkostningsfrit. Det g\u00e6lder ogs\u00e5 n\u00e5r du anvender Skype i udenlandske 3-net.",
"Skype er ikke en erstatning for din almindelige telefon og kan ikke bruges til n\u00f8dopkald.\n\n" +
"Jeg har l\u00e6st og accepterer Skypes vilk\u00e5r og betingelser p\u00e5 " +
"www.skype.com/eula, www.skype.com/tos, www.skype.com/privacy",
				},
				
				// chat dialogs
				new String[] {
				"Skriv et emne for denne chat",
				"Slut",
				"Slet chatten fra listen?",
				"Er du sikker p\u00e5, at du vil slette denne chat?",
				"Fjern alle chattene fra listen?",
				"Chattjenesten er midlertidigt nede. Pr\u00f8v igen senere.", 
				"Der er ul\u00e6ste beskeder. Forts\u00e6t?",
				"Annuller tilf\u00f8j kontaktpersoner?",
				"Alle andre har forladt chatten",
				"I dag",
				"I g\u00e5r",
				"ingen aktive chats",
				"Ingen kontaktpersoner er tilg\u00e6ngelige",
				"Der er ikke angivet et emne"
				},
				
				// input field labels
				new String[] {
				"Indtast Skypenavn p\u00e5 den du vil tilf\u00f8je til dine kontaktpersoner.",
				"V\u00e6lg dit Skypenavn",
				"Adgangskode",
				"Gentag adgangskode",
				"Skype-bruger ID",
				"Adgangskode",
				"Landekode og nummer",
				"Indtast telefonnummeret med landekode (+44xxxxxxxxxx).",
				"Skriv et emne for denne chat",
				"Skriv besked",
				"E-mail-adresse",
				"Navn",
				"Telefonnummer"
				},
				
				// errors
				new String[] {
"",  
"",  
"Kan ikke oprette forbindelse i \u00f8jeblikket.", 
"", 
"Du kan ikke tilf\u00f8je dig selv til listen af kontaktpersoner",
"{0} er allerede blandt dine Kontaktpersoner.",
"{0} var ikke fundet. Tjek for stavefejl.",
"Dit Skype-bruger ID skal v\u00e6re mindst 6 tegn langt.",
"",
"Skype-bruger ID'et indeholder ugyldige tegn",
"Skype-bruger ID'et skal starte med et bogstav (a-z).",
"Dette  Skype-bruger ID er taget. V\u00e6lg et andet navn.",
"Vi kunne ikke logge dig p\u00e5. Tjek dit  Skype-bruger ID og adgangskode.",
"",     
"",
"",
"Din adgangskode skal v\u00e6re mindst 4 tegn lang.",
"",
"",
"Tilf\u00f8j kontaktperson fejlede.",
"Nummeret er for kort. Tjek nummeret og pr\u00f8v igen.",
"Vi kunne ikke forbinde dit opkald. Pr\u00f8v igen senere.",
"Ingen netv\u00e6rksd\u00e6kning",
"",
"",
"Du kan ikke ringe til denne kontaktperson. Personen har endnu ikke godkendt dig som kontaktperson. Pr\u00f8v igen senere",
"{0} tilf\u00f8jet {1} til chatten",
"{0} har \u00e6ndret chatemnet til \"{1}\".",
"{0} har forladt denne chat",
"",
"Din session har afsluttet, log venligst p\u00e5 igen.",
"Serveren loggede dig af, men du bliver automatisk logget p\u00e5 igen",
"Ugyldigt telefonnummer",
"Kan ikke levere besked: {0}",
"",
"Emailadressen er ikke gyldig!"
				}
		} );
	}
	
}
