/*
 * Supplies the French interface text as a table of string tables handed to the LocalizedStrings
 * base class, plus a French clock format. LanguageManager loads this class by name and creates it
 * with the no-argument constructor when French is chosen. From then on its getText,
 * getFormattedText and formatTime calls go to this instance. The position of each string inside
 * its inner array is the key that LanguageManager's index constants count out, so the order of
 * entries is what ties the two files together.
 */
package impl;

import java.util.Calendar;

/**
 * Declares no fields of its own. getString, which LanguageManager.getText calls on this object, is
 * not declared here, so the table lookup comes from LocalizedStrings. The date and calendar
 * objects used by formatTime also come from the base class, and formatTime is the only method
 * written here.
 */
public class FrenchResources extends LocalizedStrings{
    /**
     * Renders an instant given in milliseconds as a 24-hour clock reading of hours and minutes,
     * dropping the seconds and the date. The method is final, so a subclass cannot change this
     * format.
     */
    public final String formatTime(long time) {
        // Reuses the inherited date object rather than allocating a new one, so each call
        // overwrites whatever the previous call left in it and in the calendar.
        date.setTime(time);
        // The calendar is loaded from the date object, not from the raw long, so this line must
        // follow the previous one. The hour and minute read next are in the calendar's own time
        // zone.
        calendar.setTime(date);

        // HOUR_OF_DAY ranges from 0 to 23, so no AM/PM marker is needed; at half past two in the
        // afternoon it gives 14, where HOUR would give 2.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Ranges from 0 to 59.
        int minute = calendar.get(Calendar.MINUTE);

        // Each part gets a leading zero only when it is a single digit: hour 9 and minute 5 give
        // 09:05, hour 0 and minute 0 give 00:00, and hour 14 with minute 30 gives 14:30 unpadded.
        // Both ranges stop below 100, so the result is always five characters.
        return (hour < 10 ? "0" : "") + hour + ":" + (minute < 10 ? "0" : "") + minute;
    }

    /**
     * Only builds the table and passes it to the base class. It must stay public and take no
     * parameters, because LanguageManager creates the object through Class.newInstance.
     */
    public FrenchResources() {
        // There are nine inner arrays: general messages, screen titles, soft-key labels, menu
        // items, presence states, long legal and help texts, chat texts, input labels and error
        // texts. The first four have 55, 18, 24 and 33 entries, each the last value plus one of
        // the counters nextIndexA to nextIndexD in LanguageManager. Inserting or deleting an entry
        // therefore shifts every later key. Empty strings still hold their slot so later keys keep
        // their numbers, and the {0} and {1} markers are filled by
        // LanguageManager.getFormattedText.
        super(new String[][]{
            {
                "La demande d'ajout de {0} a été envoyée",
                "Etes-vous sûr de vouloir retirer {0} ?",
                "Supprimé!",
                "Le retrait du contact a échoué.",
                "Bonjour de  {0}. {1} souhaite connaître vos détails.",
                "{0} a été ajouté aux Contacts",
                "{0}: \n{1}",
                "Me connecter automatiquement",
                "Nom Skype",
                "Connexion",
                "Pour les utilisateurs existants",
                "Créer un compte",
                "Pour les nouveaux utilisateurs",
                "Saisissez le nom Skype de la personne que vous voulez ajouter à vos contacts.",
                "Entrez un nouveau nom pour le contact ci-dessus:",
                "Saisissez le numéro de la personne que vous voulez ajouter à vos contacts (indicatif pays inclus).",
                "Vous pouvez maintenant appeler les lignes fixes et les portables avec Skype.",
                "SkypeOut est maintenant désactivé. Vous ne pouvez donc pas appeler des téléphones ordinaires à partir de Skype.",
                "Nom Skype",
                "Mot de passe",
                "Choisissez votre identifiant Skype",
                "Mot de passe",
                "Confirmer le mot de passe",
                "Adresse e-mail",
                "Les mots de passe ne correspondent pas. Réessayez.",
                "Votre compte Skype est installé. Bienvenue !",
                "{0} Crédits Skype. Rachetez des crédits Skype sur www.skype.com",
                "Entrez votre numéro de téléphone",
                "Ajouter un contact SkypeOut",
                "Appelez des téléphones ordinaires",
                "or",
                "Skypetm™ pour 3 Version ",
                "\n\nDroits d'auteur 2004-2008 Examplesoft Inc.\n\nBrevets en cours d'homologation, Examplesoft Inc.\n\nExamplesoft, ExamplesoftPhone et les logos et symboles associés sont des marques de commerce d'Examplesoft Inc. www.examplesoft.example\n\n\nDroits d'auteur 2003-2008 Skype Limited\n\nBrevets en cours d'homologation, Skype Limited\n\nSkype, les droits d'auteur et logos associés et le symbole “S” sont des marques de commerce de Skype Limited.\n\nPortions Copyright © 2001-2008 Sampleware? Limited. Tous droits réservés.Brevets en instance, Sampleware Limited. www.sampleware.example ",
                "Enregistrés!",
                "Me connecter",
                "Manuellement",
                "Au démarrage de Skype",
                "Langue",
                "La modification de la langue nécessite le redémarrage de Skype. Voulez-vous redémarrer maintenant ?",
                "La langue sera modifiée la prochaine fois que vous lancerez Skype.",
                "Connexion en cours", //CONNECTING
                "Connexion en cours", //SIGNING_IN
                "Annulation en cours", //CANCELLING
                "Déconnexion en cours", //SIGNING_OUT
                "Sortie en cours", //EXITING
                "Création de compte en cours…",
                "Votre numéro doit commencer par le signe + suivi du code pays.",
                "Il n’est pas nécessaire d’ajouter 00 après le symbole +",
                "Contacts à l'étranger",
                "Souhaitez-vous ajouter le numéro composé précédemment à vos contacts Skype?",
                "Tout afficher",
                "International seulement",
                "Activé",
                "Désactivé",
                "Notifications audio"
            },
            {
                "Skype™",
                "Conditions de service et accord de confidentialité Skype",
                "Aide",
                "Ajouter contact",
                "Créer un compte",
                "Connexion",
                "Contacts",
                "Ajouter un numéro",
                "Appelez des téléphones",
                "Paramètres",
                "Pour votre information",
                "Pas d'appels d'urgence",
                "Ajouter personnes",
                "Voir participants",
                "Discussions",
                "Changer thème",
                "Sélectionner des participants",
                "Répertoire"
            },
            {
                "Précédent",
                "Menu",
                "OK",
                "Quitter",
                "Sélectionner",
                "Afficher",
                "Oui",
                "Non",
                "Accepter",
                "Refuser",
                "Aide",
                "Annuler",
                "Enregistrer",
                "Connexion",
                "Appeler",
                "Ouvrir",
                "Terminé",
                "Effacer",
                "Ajouter",
                "Envoyer",
                "Écrire",
                "Choisir",
                "Désélectionner",
                "Nouveau"
            },
            {
                "Accepter",
                "Refuser",
                "Quitter",
                "Changer statut",
                "Rafraîchir maintenant",
                "Déconnexion",
                "Ajouter contact",
                "Retirer contact",
                "Éditer mon profil",
                "Bloquer",
                "Renommer",
                "A propos",
                "Aide",
                "Crédits Skype",
                "Paramètres",
                "Précédent",
                "Minimiser",
                "Appeler",
                "Appelez des téléphones",
                "Discuter",
                "Ouvrir",
                "Changer thème",
                "Voir participants",
                "Ajouter personnes",
                "Fermer discussion",
                "Quitter discussion",
                "Effacer tout",
                "Démarrer discussion",
                "Appeler des téléphones à l'étranger",
                "Numéro à composer",
                "Sélectionner dans l'annuaire",
                "Nom Skype",
                "Numéro de téléphone"
            },
            {
                "Connecté",
                "Absent",
                "Pas disponible",
                "Invisible" // hidden
            },
            {
                "Contrat de licence utilisateur final et déclaration de confidentialité Skype\n\nPas d’appels d'urgence\u00a0: Vous acceptez et comprenez que le logiciel Skype n'est pas destiné à la prise en charge ou à l'acheminement d'appels d'urgence vers des établissements hospitaliers, des services de police, des unités de soins médicaux ou vers tout autre service d'urgence.\n\nSkype Software S.a.r.l. vous accorde par les présentes une licence limitée, personnelle, non commerciale, non exclusive, ne pouvant donner lieu à l'octroi d'une sous-licence, incessible et gratuite pour le téléchargement, l'installation et l'utilisation du logiciel Skype sur votre téléphone mobile, avec pour seul objet d’utiliser personnellement des applications de communication par Internet fournies par Skype et toutes autres applications pouvant être explicitement fournies par Skype.\n\nSkype ne peut pas garantir que vous serez toujours en mesure de communiquer avec d'autres utilisateurs du logiciel Skype. De même, Skype ne peut pas garantir que vous pourrez communiquer sans interruptions, retards ou défaillances, ni que toutes vos communications seront toujours envoyées à d’autres utilisateurs du logiciel Skype. Skype ne sera pas responsable des interruptions, retards ou autres défaillances des communications qui pourraient survenir lors de l'utilisation du logiciel Skype.\n\nLe téléchargement et l’utilisation de ce logiciel sont sujets au contrat de licence utilisateur final de Skype le plus récent, disponible sur le site Web de Skype à\u00a0: http://www.skype.com/terms.\n\nLa «\u00a0Politique en matière de protection de la vie privée\u00a0» qui est publiée sur le site Web de Skype à www.skype.com/go/privacy s’applique à l’utilisation de vos données personnelles.",
                "Pour obtenir de l'aide pour récupérer votre nom d'utilisateur ou mot de passe, consultez support.skype.com depuis un ordinateur.",
                "Essayez d'ajouter des chiffres à la fin de votre nom ; par exemple : jacques501. Essayez de placer un autre mot avant ou après votre nom ; par exemple : jacquescool ou superjacques.",
                "Skype utilisera votre connexion de données et effectuera des appels. L'itinérance sur réseau international peut entraîner la facturation de frais supplémentaires.",
                "Skype ne remplace pas votre téléphone et ne peut pas être utilisé pour appeler les services d'urgence.\n\nJ'ai lu et j'accepte les conditions générales de service de Skype disponibles sur www.skype.com/eula, www.skype.com/tos, www.skype.com/privacy"
            },
            {
                "Entrer un sujet pour cette discussion",
                "Terminé",
                "Effacer la discussion de la liste\u00a0?",
                "Êtes-vous sûr(e) de vouloir quitter la discussion\u00a0?",
                "Effacer toutes les discussions de la liste ?",
                "Service de discussion indisponible. Veuillez réessayer plus tard.",
                "Vous avez des messages non lus. Continuer\u00a0?",
                "Annuler l'ajout des contacts\u00a0?",
                "Tout le monde a quitté la discussion", //EVERYONE_HAS_LEFT
                "Aujourd'hui",
                "Hier",
                "aucune conversation active", //NO_ACTIVE_CONVERSATIONS
                "Aucun contact disponible", //NO_CONTACTS_ONLINE
                "Aucun sujet"
            },
            {
                "Saisissez le nom Skype de la personne que vous voulez ajouter à vos contacts.",
                "Choisissez votre identifiant Skype",
                "Mot de passe",
                "Confirmer le mot de passe",
                "Nom Skype",
                "Mot de passe",
                "Indicatif du pays et numéro",
                "Saisissez le numéro de la personne que vous voulez ajouter à vos contacts (indicatif pays inclus).",
                "Enter a topic for this chat",
                "Écrire un message", //Write_Message
                "Adresse e-mail",
                "Nom",
                "Numéro de téléphone"
            },
            {
                "", // ERR_DEFAULT
                "", // ERR_TIMEOUT
                "Connexion impossible pour le moment.", // ERR_CANNOT_CONNECT
                "", //ERR_INCOMING_CALL
                "Vous ne pouvez pas vous ajouter sur la liste de contacts.", //ERR_CANNOT_ADD_YOU_TO_YOUR_CONTACT_LIST
                "{0} est déjà dans vos contacts.", //ERR_ALREADY_ON_CONTACT
                "{0} est introuvable. Vérifiez l'orthographe.", // ERR_USER_NOT_FOUND
                "Votre nom Skype doit comporter au moins 6 caractères.",
                "", //ERR_NAME_IN_USE
                "Le pseudonyme Skype contient des caractères incorrectes.",
                "Le pseudo Skype doit commencer par une lettre (a-z).",
                "Ce nom Skype est déjà pris. Choisissez-en un autre.",
                "Echec de la connexion. Vérifiez votre nom et votre mot de passe Skype.",
                "",
                "",
                "",
                "Votre mot de passe doit comporter au moins 4 caractères.",
                "",
                "",
                "L'ajout du contact a échoué.", // ERR_CANNOT_ADD_CONTACT
                "Le numéro est trop court. Vérifiez et réessayez.", // ERR_NUMBER_TOO_SHORT
                "Votre appel n'a pas pu être connecté. Veuillez réessayer.", // ERR_NUMBER_RESTRICTED_ERROR
                "Aucune couverture de réseau",
                "",
                "",
                "Désolé, vous ne pouvez pas appeler ce contact. Il n'a pas encore été confirmé en tant que contact. Essayez de nouveau un peu plus tard. ",
                "{0} a ajouté {1} à la discussion",
                "{0} a remplacé le thème de la discussion par \"{1}\".",
                "{0} a quitté la discussion",
                "", //You_have_left_the_chat
                "Votre session s'est terminée. Reconnectez-vous.",
                "Vous avez été déconnecté par le serveur mais vous serez reconnecté automatiquement",
                "Numéro de téléphone incorrect", // ERR_WRONG_NUMBER_FORMAT
                "Impossible de délivrer le message : {0}", // SEND_MSG_FAILED_INTERNET_ERROR
                "", // PE_INCORRECT_USERNAME_OR_PASSWORD
                "L'adresse mail n\'est pas valide!" // PE_INVALID_EMAIL
            }
        });
    }
}
