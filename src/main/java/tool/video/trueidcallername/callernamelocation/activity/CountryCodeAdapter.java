/*
 * Shows dialling-code labels such as "(Iran)+98" as rows and turns a tap on a row into a country
 * selection. getView inflates a fresh row for each position and shows the label. It attaches a
 * click handler that reads the label again at tap time and compares it, ignoring case, with a
 * fixed chain of literals. On a match the handler writes the code and name into static fields of
 * T_ISD_Codes_ListSecnd, puts the label into the static countryCodeText view of
 * T_MobileNumberLocationActivity, and finishes the host activity. replaceItems changes the shared
 * list in place and refreshes, and the static views must exist before any row is tapped.
 */
package tool.video.trueidcallername.callernamelocation.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tool.video.trueidcallername.callernamelocation.R;

import static tool.video.trueidcallername.callernamelocation.Trueidcaller.T_ISD_Codes_ListSecnd.countryCode;
import static tool.video.trueidcallername.callernamelocation.Trueidcaller.T_ISD_Codes_ListSecnd.countryName;
import static tool.video.trueidcallername.callernamelocation.activity.T_MobileNumberLocationActivity.countryCodeText;
import static tool.video.trueidcallername.callernamelocation.activity.T_MobileNumberLocationActivity.countryNameText;
import static tool.video.trueidcallername.callernamelocation.activity.T_MobileNumberLocationActivity.isIndiaSelected;

/**
 * ArrayAdapter over plain label strings. The base class is given the same list as the items field,
 * so base-class counts and the lookups in getView and onClick index one list as long as neither
 * side swaps lists. Labels are expected in the form "(Name)+digits". Only a label equal to one of
 * the literals in onClick, ignoring case, leads to a selection; any other label is shown but does
 * nothing when tapped.
 */
public class CountryCodeAdapter extends ArrayAdapter<String> {
    /**
     * Host activity. Its layout inflater builds every row, and its finish() closes the screen once
     * a recognized row is tapped, so the adapter is tied to the one screen that shows the list.
     */
    private final Activity activity;
    /**
     * Public and not final, so outside code can assign a different list here. The base class keeps
     * the list given to its constructor, so after such an assignment getCount would report the old
     * list's size while getView and onClick read the new one. A position past the new list's end
     * then throws IndexOutOfBoundsException. replaceItems keeps both sides pointing at one list.
     */
    public ArrayList<String> items;

    /**
     * items is kept by reference, not copied. The caller's list, the base class's data and the
     * field are one object. Changes the caller makes to its own list later show up here without
     * any call into this adapter, but the view only redraws after notifyDataSetChanged().
     */
    public CountryCodeAdapter(Activity activity, ArrayList<String> items) {
        // The layout id handed to the base class is the same one getView inflates. getView builds
        // its rows itself, so the base class's own row building isn't used for the rows this
        // adapter returns.
        super(activity, R.layout.t_spinner_number_search, items);
        this.activity = activity;
        // No null check. A null list makes the base class throw NullPointerException the first
        // time the list view asks for the count, not here in the constructor.
        this.items = items;
    }

    /**
     * The contents are replaced in place, so the base class keeps pointing at the same backing
     * list. newItems must be a different list object. clear() runs first, so passing items itself
     * empties the adapter and addAll then adds nothing. A null newItems makes addAll throw
     * NullPointerException after the old entries are already gone, leaving the adapter empty. An
     * empty newItems also leaves an empty adapter. In every case, positions captured by rows built
     * earlier may now point past the end or at a different label.
     */
    public void replaceItems(ArrayList<String> newItems) {
        items.clear();
        // Worked example of the in-place swap: the old list is ["(Iran)+98", "(Italy)+39"] and the
        // new list is ["(Japan)+81"]. A row still on screen that shows Italy captured position 1.
        // A tap on it before the redraw reads index 1 of a one-entry list and throws
        // IndexOutOfBoundsException. A tap on the Iran row reads index 0 and selects Japan.
        items.addAll(newItems);
        // Tells the attached list view that the data changed so it calls getView again for the
        // visible positions. That rebuilds the rows' text and listeners from the new contents.
        notifyDataSetChanged();
    }

    /**
     * Replaces the base row building entirely. convertView is never reused, and a new row and a
     * new click listener are created on every call, so each row that scrolls into view costs a
     * full inflation. No state is carried from one call to the next.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The inflater comes from the host activity, so rows are built with that activity's
        // context and theme.
        LayoutInflater inflater = activity.getLayoutInflater();
        // With a null parent, attachToRoot has no effect and the inflated root is returned
        // unattached for the list view to attach. Because no parent is given, layout_ attributes
        // on the layout's root element are not turned into layout params.
        View rowView = inflater.inflate(R.layout.t_spinner_number_search, null, true);
        // The layout must contain views with the ids title and lin, or the calls below throw
        // NullPointerException. title is declared final, but the listener below never reads it;
        // the label it matches is fetched from items instead.
        final TextView title = rowView.findViewById(R.id.title);
        // A TextView with marquee ellipsizing scrolls long text only while it is selected. Whether
        // any scrolling happens depends on the attributes the layout sets on this view.
        title.setSelected(true);
        LinearLayout lin = rowView.findViewById(R.id.lin);
        // The row shows the stored label in its own casing, but the text written to
        // countryCodeText on a tap comes from the matching literal. Example: an entry "(iran)+98"
        // shows in lowercase in the row, yet a tap sets the field to "(Iran)+98".
        title.setText(items.get(position));
        // Taps are handled by the listener on this view. position is final so the anonymous
        // listener can capture it. The label itself is not captured: onClick reads
        // items.get(position) again when tapped, from whatever the list holds at that moment.
        lin.setOnClickListener(new View.OnClickListener() {
            // Runs on the main thread for each tap. finish() doesn't close the screen at once, so
            // a second quick tap can run this again, and the later run overwrites the static
            // values the first one wrote.
            @Override
            public void onClick(View v) {
                // The chain tests the label against one literal per branch, top to bottom, and
                // runs the first branch that matches. Every failed test calls
                // items.get(position).toString() again; the entries are Strings, so toString()
                // returns the entry itself. A null entry throws NullPointerException at the first
                // test. Matching ignores case only: spaces, punctuation and digits must be
                // identical, so "(Iran) +98" matches nothing and falls to the final else.
                if (items.get(position).toString().equalsIgnoreCase("(Iran)+98")) {
                    // Each ordinary branch makes the same three writes: countryCode gets the
                    // digits after the "+", countryName gets the name, and countryCodeText gets
                    // the full literal. Worked through: a label "(IRAN)+98" passes the test above,
                    // so countryCode becomes "98", countryName becomes "Iran" and the field shows
                    // "(Iran)+98". The chain then ends and finish() runs.
                    countryCode = "98";
                    // countryCode and countryName are static fields of T_ISD_Codes_ListSecnd, so
                    // the values outlive this activity. Each branch writes both, and the setText
                    // that follows, before finish() is reached.
                    countryName = "Iran";
                    // countryCodeText is a static view owned by T_MobileNumberLocationActivity and
                    // must be assigned before any tap. If it is null this call throws
                    // NullPointerException after the two static strings were already updated, and
                    // finish() is never reached.
                    countryCodeText.setText("(Iran)+98");
                } else if (items.get(position).toString().equalsIgnoreCase("(Italy)+39")) {
                    // Each assignment replaces the previous static value outright. Nothing in this
                    // handler keeps or restores the earlier selection, so the last recognized tap
                    // always wins.
                    countryCode = "39";
                    countryName = "Italy";
                    countryCodeText.setText("(Italy)+39");
                } else if (items.get(position).toString().equalsIgnoreCase("(Pakistan)+92")) {
                    countryCode = "92";
                    countryName = "Pakistan";
                    countryCodeText.setText("(Pakistan)+92");
                } else if (items.get(position).toString().equalsIgnoreCase("(UK)+44")) {
                    // "44" is also written by the Guernsey, Isle of Man, Jersey and United Kingdom
                    // branches, so countryCode alone doesn't tell which row was picked.
                    // countryName does: it is "UK" here and "United Kingdom" in the later branch.
                    countryCode = "44";
                    countryName = "UK";
                    countryCodeText.setText("(UK)+44");
                } else if (items.get(position).toString().equalsIgnoreCase("(Columbia)+57")) {
                    // This literal and the later "(Colombia)+57" differ by one letter, so each
                    // label reaches its own branch. Both store "57", and countryName keeps each
                    // literal's own spelling.
                    countryCode = "57";
                    countryName = "Columbia";
                    countryCodeText.setText("(Columbia)+57");
                } else if (items.get(position).toString().equalsIgnoreCase("(Malaysia)+60")) {
                    countryCode = "60";
                    countryName = "Malaysia";
                    countryCodeText.setText("(Malaysia)+60");
                } else if (items.get(position).toString().equalsIgnoreCase("(New Zealand)+64")) {
                    // "64" is shared with the Chatham Island, New Zealand and Pitcairn islands
                    // branches.
                    countryCode = "64";
                    countryName = "New Zealand";
                    countryCodeText.setText("(New Zealand)+64");
                } else if (items.get(position).toString().equalsIgnoreCase("(Abkhazia)+840")) {
                    // Comparisons run in chain order, so labels near the top are found after fewer
                    // tests than those further down. Abkhazia sits ahead of the alphabetical run
                    // that starts with Afghanistan.
                    countryCode = "840";
                    countryName = "Abkhazia";
                    countryCodeText.setText("(Abkhazia)+840");
                } else if (items.get(position).toString().equalsIgnoreCase("(Afghanistan)+93")) {
                    // Afghanistan opens a run of literals in roughly alphabetical order. A few
                    // entries, such as Guantanamo Bay after Cuba and USA after Midway Island, sit
                    // outside that order, so the chain is searched by literal and not by position
                    // in the alphabet.
                    countryCode = "93";
                    countryName = "Afghanistan";
                    countryCodeText.setText("(Afghanistan)+93");
                } else if (items.get(position).toString().equalsIgnoreCase("(Aland Islands)+358")) {
                    countryCode = "358";
                    countryName = "Aland Islands";
                    countryCodeText.setText("(Aland Islands)+358");
                } else if (items.get(position).toString().equalsIgnoreCase("(Albania)+355")) {
                    countryCode = "355";
                    countryName = "Albania";
                    countryCodeText.setText("(Albania)+355");
                } else if (items.get(position).toString().equalsIgnoreCase("(Algeria)+213")) {
                    countryCode = "213";
                    countryName = "Algeria";
                    countryCodeText.setText("(Algeria)+213");
                } else if (items.get(position).toString().equalsIgnoreCase("(American Samoa)+1")) {
                    // The first of many branches that store "1"; Anguilla, Bahamas, Canada,
                    // Jamaica, USA and United States are among the others. After any of these taps
                    // countryCode is the same one-character "1", and only countryName and the
                    // shown label differ.
                    countryCode = "1";
                    countryName = "American Samoa";
                    countryCodeText.setText("(American Samoa)+1");
                } else if (items.get(position).toString().equalsIgnoreCase("(Andorra)+376")) {
                    countryCode = "376";
                    countryName = "Andorra";
                    countryCodeText.setText("(Andorra)+376");
                } else if (items.get(position).toString().equalsIgnoreCase("(Angola)+244")) {
                    countryCode = "244";
                    countryName = "Angola";
                    countryCodeText.setText("(Angola)+244");
                } else if (items.get(position).toString().equalsIgnoreCase("(Anguilla)+1")) {
                    countryCode = "1";
                    countryName = "Anguilla";
                    countryCodeText.setText("(Anguilla)+1");
                } else if (items.get(position).toString().equalsIgnoreCase("(Antarctica)+672")) {
                    // "672" is also stored by the Australian External Territories and Norfolk
                    // island branches.
                    countryCode = "672";
                    countryName = "Antarctica";
                    countryCodeText.setText("(Antarctica)+672");
                } else if (items.get(position).toString().equalsIgnoreCase("(Antigua and Barbuda)+1")) {
                    countryCode = "1";
                    countryName = "Antigua and Barbuda";
                    countryCodeText.setText("(Antigua and Barbuda)+1");
                } else if (items.get(position).toString().equalsIgnoreCase("(Argentina)+54")) {
                    countryCode = "54";
                    countryName = "Argentina";
                    countryCodeText.setText("(Argentina)+54");
                } else if (items.get(position).toString().equalsIgnoreCase("(Armenia)+374")) {
                    countryCode = "374";
                    countryName = "Armenia";
                    countryCodeText.setText("(Armenia)+374");
                } else if (items.get(position).toString().equalsIgnoreCase("(Aruba)+297")) {
                    countryCode = "297";
                    countryName = "Aruba";
                    countryCodeText.setText("(Aruba)+297");
                } else if (items.get(position).toString().equalsIgnoreCase("(Ascension)+247")) {
                    countryCode = "247";
                    countryName = "Ascension";
                    countryCodeText.setText("(Ascension)+247");
                } else if (items.get(position).toString().equalsIgnoreCase("(Australia)+61")) {
                    // "61" is also stored by the Christmas Island branch.
                    countryCode = "61";
                    countryName = "Australia";
                    countryCodeText.setText("(Australia)+61");
                } else if (items.get(position).toString().equalsIgnoreCase("(Australian External Territories)+672")) {
                    countryCode = "672";
                    countryName = "Australian External Territories";
                    countryCodeText.setText("(Australian External Territories)+672");
                } else if (items.get(position).toString().equalsIgnoreCase("(Austria)+43")) {
                    countryCode = "43";
                    countryName = "Austria";
                    countryCodeText.setText("(Austria)+43");
                } else if (items.get(position).toString().equalsIgnoreCase("(Azerbaijan)+994")) {
                    countryCode = "994";
                    countryName = "Azerbaijan";
                    countryCodeText.setText("(Azerbaijan)+994");
                } else if (items.get(position).toString().equalsIgnoreCase("(Bahamas)+1")) {
                    countryCode = "1";
                    countryName = "Bahamas";
                    countryCodeText.setText("(Bahamas)+1");
                } else if (items.get(position).toString().equalsIgnoreCase("(Bahrain)+973")) {
                    countryCode = "973";
                    countryName = "Bahrain";
                    countryCodeText.setText("(Bahrain)+973");
                } else if (items.get(position).toString().equalsIgnoreCase("(Bangladesh)+880")) {
                    countryCode = "880";
                    countryName = "Bangladesh";
                    countryCodeText.setText("(Bangladesh)+880");
                } else if (items.get(position).toString().equalsIgnoreCase("(Barbados)+1")) {
                    countryCode = "1";
                    countryName = "Barbados";
                    countryCodeText.setText("(Barbados)+1");
                } else if (items.get(position).toString().equalsIgnoreCase("(Barbuda)+1")) {
                    countryCode = "1";
                    countryName = "Barbuda";
                    countryCodeText.setText("(Barbuda)+1");
                } else if (items.get(position).toString().equalsIgnoreCase("(Belarus)+375")) {
                    countryCode = "375";
                    countryName = "Belarus";
                    countryCodeText.setText("(Belarus)+375");
                } else if (items.get(position).toString().equalsIgnoreCase("(Belgium)+32")) {
                    countryCode = "32";
                    countryName = "Belgium";
                    countryCodeText.setText("(Belgium)+32");
                } else if (items.get(position).toString().equalsIgnoreCase("(Belize)+501")) {
                    countryCode = "501";
                    countryName = "Belize";
                    countryCodeText.setText("(Belize)+501");
                } else if (items.get(position).toString().equalsIgnoreCase("(Benin)+229")) {
                    countryCode = "229";
                    countryName = "Benin";
                    countryCodeText.setText("(Benin)+229");
                } else if (items.get(position).toString().equalsIgnoreCase("(Bermuda)+1")) {
                    countryCode = "1";
                    countryName = "Bermuda";
                    countryCodeText.setText("(Bermuda)+1");
                } else if (items.get(position).toString().equalsIgnoreCase("(Bhutan)+975")) {
                    countryCode = "975";
                    countryName = "Bhutan";
                    countryCodeText.setText("(Bhutan)+975");
                } else if (items.get(position).toString().equalsIgnoreCase("(Bolivia)+591")) {
                    countryCode = "591";
                    countryName = "Bolivia";
                    countryCodeText.setText("(Bolivia)+591");
                } else if (items.get(position).toString().equalsIgnoreCase("(Bonaire)+599")) {
                    // "599" is written by five branches: Bonaire, Caribbean Netherlands, Curacao,
                    // French Antilles and Saba.
                    countryCode = "599";
                    countryName = "Bonaire";
                    countryCodeText.setText("(Bonaire)+599");
                } else if (items.get(position).toString().equalsIgnoreCase("(Bosinia and Herzegovina)+387")) {
                    countryCode = "387";
                    countryName = "Bosinia and Herzegovina";
                    countryCodeText.setText("(Bosinia and Herzegovina)+387");
                } else if (items.get(position).toString().equalsIgnoreCase("(Botswana)+267")) {
                    countryCode = "267";
                    countryName = "Botswana";
                    countryCodeText.setText("(Botswana)+267");
                } else if (items.get(position).toString().equalsIgnoreCase("(Brazil)+55")) {
                    countryCode = "55";
                    countryName = "Brazil";
                    countryCodeText.setText("(Brazil)+55");
                } else if (items.get(position).toString().equalsIgnoreCase("(British indian ocean Trritory)+246")) {
                    // "246" is shared with the Diego Garcia branch.
                    countryCode = "246";
                    countryName = "British indian ocean Trritory";
                    countryCodeText.setText("(British indian ocean Trritory)+246");
                } else if (items.get(position).toString().equalsIgnoreCase("(British Virgin Islands)+1")) {
                    countryCode = "1";
                    countryName = "British Virgin Islands";
                    countryCodeText.setText("(British Virgin Islands)+1");
                } else if (items.get(position).toString().equalsIgnoreCase("(Brunei)+673")) {
                    countryCode = "673";
                    countryName = "Brunei";
                    countryCodeText.setText("(Brunei)+673");
                } else if (items.get(position).toString().equalsIgnoreCase("(Bulgaria)+359")) {
                    countryCode = "359";
                    countryName = "Bulgaria";
                    countryCodeText.setText("(Bulgaria)+359");
                } else if (items.get(position).toString().equalsIgnoreCase("(Burkina Faso)+226")) {
                    countryCode = "226";
                    countryName = "Burkina Faso";
                    countryCodeText.setText("(Burkina Faso)+226");
                } else if (items.get(position).toString().equalsIgnoreCase("(Burma)+95")) {
                    countryCode = "95";
                    countryName = "Burma";
                    countryCodeText.setText("(Burma)+95");
                } else if (items.get(position).toString().equalsIgnoreCase("(Burundi)+257")) {
                    countryCode = "257";
                    countryName = "Burundi";
                    countryCodeText.setText("(Burundi)+257");
                } else if (items.get(position).toString().equalsIgnoreCase("(Cambodia)+855")) {
                    countryCode = "855";
                    countryName = "Cambodia";
                    countryCodeText.setText("(Cambodia)+855");
                } else if (items.get(position).toString().equalsIgnoreCase("(Cameroon)+237")) {
                    countryCode = "237";
                    countryName = "Cameroon";
                    countryCodeText.setText("(Cameroon)+237");
                } else if (items.get(position).toString().equalsIgnoreCase("(Canada)+1")) {
                    countryCode = "1";
                    countryName = "Canada";
                    countryCodeText.setText("(Canada)+1");
                } else if (items.get(position).toString().equalsIgnoreCase("(Cape Verde)+238")) {
                    countryCode = "238";
                    countryName = "Cape Verde";
                    countryCodeText.setText("(Cape Verde)+238");
                } else if (items.get(position).toString().equalsIgnoreCase("(Caribbean Netherlands)+599")) {
                    countryCode = "599";
                    countryName = "Caribbean Netherlands";
                    countryCodeText.setText("(Caribbean Netherlands)+599");
                } else if (items.get(position).toString().equalsIgnoreCase("(Cayman Islands)+1")) {
                    countryCode = "1";
                    countryName = "Cayman Islands";
                    countryCodeText.setText("(Cayman Islands)+1");
                } else if (items.get(position).toString().equalsIgnoreCase("(Central African Republic)+236")) {
                    countryCode = "236";
                    countryName = "Central African Republic";
                    countryCodeText.setText("(Central African Republic)+236");
                } else if (items.get(position).toString().equalsIgnoreCase("(Chad)+235")) {
                    countryCode = "235";
                    countryName = "Chad";
                    countryCodeText.setText("(Chad)+235");
                } else if (items.get(position).toString().equalsIgnoreCase("(Chatham Island, New Zealand)+64")) {
                    // The comma is part of both the literal and the stored countryName. The code
                    // "64" is the same one the New Zealand branch writes.
                    countryCode = "64";
                    countryName = "Chatham Island, New Zealand";
                    countryCodeText.setText("(Chatham Island, New Zealand)+64");
                } else if (items.get(position).toString().equalsIgnoreCase("(Chile)+56")) {
                    // "56" is also stored by the Easter Island branch.
                    countryCode = "56";
                    countryName = "Chile";
                    countryCodeText.setText("(Chile)+56");
                } else if (items.get(position).toString().equalsIgnoreCase("(China)+86")) {
                    countryCode = "86";
                    countryName = "China";
                    countryCodeText.setText("(China)+86");
                } else if (items.get(position).toString().equalsIgnoreCase("(Christmas Island)+61")) {
                    countryCode = "61";
                    countryName = "Christmas Island";
                    countryCodeText.setText("(Christmas Island)+61");
                } else if (items.get(position).toString().equalsIgnoreCase("(Cocos(Keeling) Islands)+891")) {
                    // The name itself contains parentheses. Splitting the label at its first ")"
                    // would give "Cocos" and leave "Keeling) Islands)+891", whereas the fixed
                    // values here give countryName the full "Cocos(Keeling) Islands".
                    countryCode = "891";
                    countryName = "Cocos(Keeling) Islands";
                    countryCodeText.setText("(Cocos(Keeling) Islands)+891");
                } else if (items.get(position).toString().equalsIgnoreCase("(Colombia)+57")) {
                    countryCode = "57";
                    countryName = "Colombia";
                    countryCodeText.setText("(Colombia)+57");
                } else if (items.get(position).toString().equalsIgnoreCase("(Comoros)+269")) {
                    countryCode = "269";
                    countryName = "Comoros";
                    countryCodeText.setText("(Comoros)+269");
                } else if (items.get(position).toString().equalsIgnoreCase("(Congo)+242")) {
                    countryCode = "242";
                    countryName = "Congo";
                    countryCodeText.setText("(Congo)+242");
                } else if (items.get(position).toString().equalsIgnoreCase("(Congo, Democratic Republic of the (Zaire))+243")) {
                    // The stored name keeps the inner "(Zaire)", and the literal ends in "))+243".
                    // "243" is also written by the later "(Democratic Republic of the congo)+243"
                    // branch, so the two rows store the same code with different names.
                    countryCode = "243";
                    countryName = "Congo, Democratic Republic of the (Zaire)";
                    countryCodeText.setText("(Congo, Democratic Republic of the (Zaire))+243");
                } else if (items.get(position).toString().equalsIgnoreCase("(Cook Islands)+682")) {
                    countryCode = "682";
                    countryName = "Cook Islands";
                    countryCodeText.setText("(Cook Islands)+682");
                } else if (items.get(position).toString().equalsIgnoreCase("(Costa Rica)+506")) {
                    countryCode = "506";
                    countryName = "Costa Rica";
                    countryCodeText.setText("(Costa Rica)+506");
                } else if (items.get(position).toString().equalsIgnoreCase("(Cote d'Ivoire)+225")) {
                    // The apostrophe is part of the literal, so the label must contain the same
                    // character for this branch to match. "225" is also stored by the Ivory Coast
                    // branch.
                    countryCode = "225";
                    countryName = "Cote d'Ivoire";
                    countryCodeText.setText("(Cote d'Ivoire)+225");
                } else if (items.get(position).toString().equalsIgnoreCase("(Croatia)+385")) {
                    countryCode = "385";
                    countryName = "Croatia";
                    countryCodeText.setText("(Croatia)+385");
                } else if (items.get(position).toString().equalsIgnoreCase("(Cuba)+53")) {
                    countryCode = "53";
                    countryName = "Cuba";
                    countryCodeText.setText("(Cuba)+53");
                } else if (items.get(position).toString().equalsIgnoreCase("(Guantanamo Bay)+53")) {
                    // Placed between Cuba and Curacao, and stores the same "53" as the Cuba
                    // branch.
                    countryCode = "53";
                    countryName = "Guantanamo Bay";
                    countryCodeText.setText("(Guantanamo Bay)+53");
                } else if (items.get(position).toString().equalsIgnoreCase("(Curacao)+599")) {
                    countryCode = "599";
                    countryName = "Curacao";
                    countryCodeText.setText("(Curacao)+599");
                } else if (items.get(position).toString().equalsIgnoreCase("(Cyprus)+357")) {
                    countryCode = "357";
                    countryName = "Cyprus";
                    countryCodeText.setText("(Cyprus)+357");
                } else if (items.get(position).toString().equalsIgnoreCase("(Czech Republic)+420")) {
                    countryCode = "420";
                    countryName = "Czech Republic";
                    countryCodeText.setText("(Czech Republic)+420");
                } else if (items.get(position).toString().equalsIgnoreCase("(Democratic Republic of the congo)+243")) {
                    // Shares "243" with the earlier Congo, Democratic Republic of the (Zaire)
                    // branch. A tap on either row stores the same code but a different
                    // countryName.
                    countryCode = "243";
                    countryName = "Democratic Republic of the congo";
                    countryCodeText.setText("(Democratic Republic of the congo)+243");
                } else if (items.get(position).toString().equalsIgnoreCase("(Denmark)+45")) {
                    countryCode = "45";
                    countryName = "Denmark";
                    countryCodeText.setText("(Denmark)+45");
                } else if (items.get(position).toString().equalsIgnoreCase("(Diego Garcia)+246")) {
                    countryCode = "246";
                    countryName = "Diego Garcia";
                    countryCodeText.setText("(Diego Garcia)+246");
                } else if (items.get(position).toString().equalsIgnoreCase("(Djibouti)+253")) {
                    countryCode = "253";
                    countryName = "Djibouti";
                    countryCodeText.setText("(Djibouti)+253");
                } else if (items.get(position).toString().equalsIgnoreCase("(Dominica)+1")) {
                    countryCode = "1";
                    countryName = "Dominica";
                    countryCodeText.setText("(Dominica)+1");
                } else if (items.get(position).toString().equalsIgnoreCase("(Dominican Republic)+1")) {
                    countryCode = "1";
                    countryName = "Dominican Republic";
                    countryCodeText.setText("(Dominican Republic)+1");
                } else if (items.get(position).toString().equalsIgnoreCase("(East Timor)+670")) {
                    // "670" is also stored by the Timor-Leste branch.
                    countryCode = "670";
                    countryName = "East Timor";
                    countryCodeText.setText("(East Timor)+670");
                } else if (items.get(position).toString().equalsIgnoreCase("(Easter Island)+56")) {
                    countryCode = "56";
                    countryName = "Easter Island";
                    countryCodeText.setText("(Easter Island)+56");
                } else if (items.get(position).toString().equalsIgnoreCase("(Ecuador)+593")) {
                    countryCode = "593";
                    countryName = "Ecuador";
                    countryCodeText.setText("(Ecuador)+593");
                } else if (items.get(position).toString().equalsIgnoreCase("(Egypt)+20")) {
                    countryCode = "20";
                    countryName = "Egypt";
                    countryCodeText.setText("(Egypt)+20");
                } else if (items.get(position).toString().equalsIgnoreCase("(El salvador)+503")) {
                    countryCode = "503";
                    countryName = "El salvador";
                    countryCodeText.setText("(El salvador)+503");
                } else if (items.get(position).toString().equalsIgnoreCase("(Ellipso)+8812")) {
                    // Codes are not limited to three digits: this branch stores four characters
                    // and the EMSAT branch stores five, "88213". Code that reads countryCode must
                    // not assume a fixed length.
                    countryCode = "8812";
                    countryName = "Ellipso";
                    countryCodeText.setText("(Ellipso)+8812");
                } else if (items.get(position).toString().equalsIgnoreCase("(EMSAT)+88213")) {
                    countryCode = "88213";
                    countryName = "EMSAT";
                    countryCodeText.setText("(EMSAT)+88213");
                } else if (items.get(position).toString().equalsIgnoreCase("(Equatorial Guinea)+240")) {
                    countryCode = "240";
                    countryName = "Equatorial Guinea";
                    countryCodeText.setText("(Equatorial Guinea)+240");
                } else if (items.get(position).toString().equalsIgnoreCase("(Eritrea)+291")) {
                    countryCode = "291";
                    countryName = "Eritrea";
                    countryCodeText.setText("(Eritrea)+291");
                } else if (items.get(position).toString().equalsIgnoreCase("(Estonia)+372")) {
                    countryCode = "372";
                    countryName = "Estonia";
                    countryCodeText.setText("(Estonia)+372");
                } else if (items.get(position).toString().equalsIgnoreCase("(Ethiopia)+251")) {
                    countryCode = "251";
                    countryName = "Ethiopia";
                    countryCodeText.setText("(Ethiopia)+251");
                } else if (items.get(position).toString().equalsIgnoreCase("(Falkland islands)+500")) {
                    countryCode = "500";
                    countryName = "Falkland islands";
                    countryCodeText.setText("(Falkland islands)+500");
                } else if (items.get(position).toString().equalsIgnoreCase("(Faroe Islands)+298")) {
                    countryCode = "298";
                    countryName = "Faroe Islands";
                    countryCodeText.setText("(Faroe Islands)+298");
                } else if (items.get(position).toString().equalsIgnoreCase("(Fiji)+679")) {
                    countryCode = "679";
                    countryName = "Fiji";
                    countryCodeText.setText("(Fiji)+679");
                } else if (items.get(position).toString().equalsIgnoreCase("(Finland)+358")) {
                    // "358" is also stored by the Aland Islands branch.
                    countryCode = "358";
                    countryName = "Finland";
                    countryCodeText.setText("(Finland)+358");
                } else if (items.get(position).toString().equalsIgnoreCase("(France)+33")) {
                    countryCode = "33";
                    countryName = "France";
                    countryCodeText.setText("(France)+33");
                } else if (items.get(position).toString().equalsIgnoreCase("(French Antilles)+599")) {
                    // One of the five branches that store "599".
                    countryCode = "599";
                    countryName = "French Antilles";
                    countryCodeText.setText("(French Antilles)+599");
                } else if (items.get(position).toString().equalsIgnoreCase("(French Guiana)+594")) {
                    countryCode = "594";
                    countryName = "French Guiana";
                    countryCodeText.setText("(French Guiana)+594");
                } else if (items.get(position).toString().equalsIgnoreCase("(French Polynesia)+689")) {
                    countryCode = "689";
                    countryName = "French Polynesia";
                    countryCodeText.setText("(French Polynesia)+689");
                } else if (items.get(position).toString().equalsIgnoreCase("(Gabon)+241")) {
                    countryCode = "241";
                    countryName = "Gabon";
                    countryCodeText.setText("(Gabon)+241");
                } else if (items.get(position).toString().equalsIgnoreCase("(Gambia)+220")) {
                    countryCode = "220";
                    countryName = "Gambia";
                    countryCodeText.setText("(Gambia)+220");
                } else if (items.get(position).toString().equalsIgnoreCase("(Gaza Strip)+970")) {
                    // "970" is shared by the Gaza Strip, Palestine and West Bank branches.
                    countryCode = "970";
                    countryName = "Gaza Strip";
                    countryCodeText.setText("(Gaza Strip)+970");
                } else if (items.get(position).toString().equalsIgnoreCase("(Georgia)+995")) {
                    countryCode = "995";
                    countryName = "Georgia";
                    countryCodeText.setText("(Georgia)+995");
                } else if (items.get(position).toString().equalsIgnoreCase("(Germany)+49")) {
                    countryCode = "49";
                    countryName = "Germany";
                    countryCodeText.setText("(Germany)+49");
                } else if (items.get(position).toString().equalsIgnoreCase("(Ghana)+233")) {
                    countryCode = "233";
                    countryName = "Ghana";
                    countryCodeText.setText("(Ghana)+233");
                } else if (items.get(position).toString().equalsIgnoreCase("(Gibraltar)+350")) {
                    countryCode = "350";
                    countryName = "Gibraltar";
                    countryCodeText.setText("(Gibraltar)+350");
                } else if (items.get(position).toString().equalsIgnoreCase("(Greece)+30")) {
                    countryCode = "30";
                    countryName = "Greece";
                    countryCodeText.setText("(Greece)+30");
                } else if (items.get(position).toString().equalsIgnoreCase("(Greenland)+299")) {
                    countryCode = "299";
                    countryName = "Greenland";
                    countryCodeText.setText("(Greenland)+299");
                } else if (items.get(position).toString().equalsIgnoreCase("(Grenada)+1")) {
                    countryCode = "1";
                    countryName = "Grenada";
                    countryCodeText.setText("(Grenada)+1");
                } else if (items.get(position).toString().equalsIgnoreCase("(Guadeloupe)+590")) {
                    // "590" is shared with the Saint Barthelemy and Saint Martin branches.
                    countryCode = "590";
                    countryName = "Guadeloupe";
                    countryCodeText.setText("(Guadeloupe)+590");
                } else if (items.get(position).toString().equalsIgnoreCase("(Guam)+1")) {
                    countryCode = "1";
                    countryName = "Guam";
                    countryCodeText.setText("(Guam)+1");
                } else if (items.get(position).toString().equalsIgnoreCase("(Guatemala)+502")) {
                    countryCode = "502";
                    countryName = "Guatemala";
                    countryCodeText.setText("(Guatemala)+502");
                } else if (items.get(position).toString().equalsIgnoreCase("(Guernsey)+44")) {
                    // Another "44" branch, alongside UK, Isle of Man, Jersey and United Kingdom.
                    countryCode = "44";
                    countryName = "Guernsey";
                    countryCodeText.setText("(Guernsey)+44");
                } else if (items.get(position).toString().equalsIgnoreCase("(Guinea)+224")) {
                    countryCode = "224";
                    countryName = "Guinea";
                    countryCodeText.setText("(Guinea)+224");
                } else if (items.get(position).toString().equalsIgnoreCase("(Guinea-Bissau)+245")) {
                    countryCode = "245";
                    countryName = "Guinea-Bissau";
                    countryCodeText.setText("(Guinea-Bissau)+245");
                } else if (items.get(position).toString().equalsIgnoreCase("(Guyana)+592")) {
                    countryCode = "592";
                    countryName = "Guyana";
                    countryCodeText.setText("(Guyana)+592");
                } else if (items.get(position).toString().equalsIgnoreCase("(Haiti)+509")) {
                    countryCode = "509";
                    countryName = "Haiti";
                    countryCodeText.setText("(Haiti)+509");
                } else if (items.get(position).toString().equalsIgnoreCase("(Holy See(Vatican City)+379")) {
                    countryCode = "379";
                    countryName = "Holy See(Vatican City)";
                    countryCodeText.setText("(Holy See(Vatican City)+379");
                } else if (items.get(position).toString().equalsIgnoreCase("(Honduras)+504")) {
                    countryCode = "504";
                    countryName = "Honduras";
                    countryCodeText.setText("(Honduras)+504");
                } else if (items.get(position).toString().equalsIgnoreCase("(Hong Kong)+852")) {
                    countryCode = "852";
                    countryName = "Hong Kong";
                    countryCodeText.setText("(Hong Kong)+852");
                } else if (items.get(position).toString().equalsIgnoreCase("(Hungary)+36")) {
                    countryCode = "36";
                    countryName = "Hungary";
                    countryCodeText.setText("(Hungary)+36");
                } else if (items.get(position).toString().equalsIgnoreCase("(Iceland)+354")) {
                    countryCode = "354";
                    countryName = "Iceland";
                    countryCodeText.setText("(Iceland)+354");
                } else if (items.get(position).toString().equalsIgnoreCase("(India)+91")) {
                    // The India branch is the only one that writes more than the usual three
                    // values. It also sets the static flag isIndiaSelected and fills
                    // countryNameText. No branch in this chain sets the flag back to false or
                    // changes countryNameText, so both keep their earlier values when another
                    // country is chosen here.
                    isIndiaSelected = true;
                    countryCode = "91";
                    countryName = "India";
                    countryCodeText.setText("(India)+91");
                    // countryNameText, like countryCodeText, is a static view of
                    // T_MobileNumberLocationActivity and must be assigned before India is tapped.
                    // If it is null this line throws after the flag, both static strings and
                    // countryCodeText have already changed, and finish() doesn't run.
                    countryNameText.setText("India");
                } else if (items.get(position).toString().equalsIgnoreCase("(Indonesia)+62")) {
                    countryCode = "62";
                    countryName = "Indonesia";
                    countryCodeText.setText("(Indonesia)+62");
                } else if (items.get(position).toString().equalsIgnoreCase("(Iraq)+964")) {
                    countryCode = "964";
                    countryName = "Iraq";
                    countryCodeText.setText("(Iraq)+964");
                } else if (items.get(position).toString().equalsIgnoreCase("(Ireland)+353")) {
                    countryCode = "353";
                    countryName = "Ireland";
                    countryCodeText.setText("(Ireland)+353");
                } else if (items.get(position).toString().equalsIgnoreCase("(Isle of Man)+44")) {
                    countryCode = "44";
                    countryName = "Isle of Man";
                    countryCodeText.setText("(Isle of Man)+44");
                } else if (items.get(position).toString().equalsIgnoreCase("(Israel)+972")) {
                    countryCode = "972";
                    countryName = "Israel";
                    countryCodeText.setText("(Israel)+972");
                } else if (items.get(position).toString().equalsIgnoreCase("(Ivory Coast)+225")) {
                    // Same "225" as the Cote d'Ivoire branch; only countryName and the shown label
                    // differ.
                    countryCode = "225";
                    countryName = "Ivory Coast";
                    countryCodeText.setText("(Ivory Coast)+225");
                } else if (items.get(position).toString().equalsIgnoreCase("(Jamaica)+1")) {
                    countryCode = "1";
                    countryName = "Jamaica";
                    countryCodeText.setText("(Jamaica)+1");
                } else if (items.get(position).toString().equalsIgnoreCase("(Japan)+81")) {
                    countryCode = "81";
                    countryName = "Japan";
                    countryCodeText.setText("(Japan)+81");
                } else if (items.get(position).toString().equalsIgnoreCase("(Jersey)+44")) {
                    countryCode = "44";
                    countryName = "Jersey";
                    countryCodeText.setText("(Jersey)+44");
                } else if (items.get(position).toString().equalsIgnoreCase("(Jordan)+962")) {
                    countryCode = "962";
                    countryName = "Jordan";
                    countryCodeText.setText("(Jordan)+962");
                } else if (items.get(position).toString().equalsIgnoreCase("(Kazakhstan)+7")) {
                    // A one-digit code, shared with the Russia and South Ossetia branches.
                    countryCode = "7";
                    countryName = "Kazakhstan";
                    countryCodeText.setText("(Kazakhstan)+7");
                } else if (items.get(position).toString().equalsIgnoreCase("(Kenya)+254")) {
                    countryCode = "254";
                    countryName = "Kenya";
                    countryCodeText.setText("(Kenya)+254");
                } else if (items.get(position).toString().equalsIgnoreCase("(Kiribati)+686")) {
                    countryCode = "686";
                    countryName = "Kiribati";
                    countryCodeText.setText("(Kiribati)+686");
                } else if (items.get(position).toString().equalsIgnoreCase("(Kosovo)+383")) {
                    countryCode = "383";
                    countryName = "Kosovo";
                    countryCodeText.setText("(Kosovo)+383");
                } else if (items.get(position).toString().equalsIgnoreCase("(Kuwait)+965")) {
                    countryCode = "965";
                    countryName = "Kuwait";
                    countryCodeText.setText("(Kuwait)+965");
                } else if (items.get(position).toString().equalsIgnoreCase("(Kyrgyzstan)+996")) {
                    countryCode = "996";
                    countryName = "Kyrgyzstan";
                    countryCodeText.setText("(Kyrgyzstan)+996");
                } else if (items.get(position).toString().equalsIgnoreCase("(Laos)+856")) {
                    countryCode = "856";
                    countryName = "Laos";
                    countryCodeText.setText("(Laos)+856");
                } else if (items.get(position).toString().equalsIgnoreCase("(Latvia)+371")) {
                    countryCode = "371";
                    countryName = "Latvia";
                    countryCodeText.setText("(Latvia)+371");
                } else if (items.get(position).toString().equalsIgnoreCase("(Lebanon)+961")) {
                    countryCode = "961";
                    countryName = "Lebanon";
                    countryCodeText.setText("(Lebanon)+961");
                } else if (items.get(position).toString().equalsIgnoreCase("(Lesotho)+266")) {
                    countryCode = "266";
                    countryName = "Lesotho";
                    countryCodeText.setText("(Lesotho)+266");
                } else if (items.get(position).toString().equalsIgnoreCase("(Liberia)+231")) {
                    countryCode = "231";
                    countryName = "Liberia";
                    countryCodeText.setText("(Liberia)+231");
                } else if (items.get(position).toString().equalsIgnoreCase("(Libya)+218")) {
                    countryCode = "218";
                    countryName = "Libya";
                    countryCodeText.setText("(Libya)+218");
                } else if (items.get(position).toString().equalsIgnoreCase("(Liechtenstein)+423")) {
                    countryCode = "423";
                    countryName = "Liechtenstein";
                    countryCodeText.setText("(Liechtenstein)+423");
                } else if (items.get(position).toString().equalsIgnoreCase("(Lithuania)+370")) {
                    countryCode = "370";
                    countryName = "Lithuania";
                    countryCodeText.setText("(Lithuania)+370");
                } else if (items.get(position).toString().equalsIgnoreCase("(Luxembourg)+352")) {
                    countryCode = "352";
                    countryName = "Luxembourg";
                    countryCodeText.setText("(Luxembourg)+352");
                } else if (items.get(position).toString().equalsIgnoreCase("(Macau)+853")) {
                    countryCode = "853";
                    countryName = "Macau";
                    countryCodeText.setText("(Macau)+853");
                } else if (items.get(position).toString().equalsIgnoreCase("(Macedonia)+389")) {
                    countryCode = "389";
                    countryName = "Macedonia";
                    countryCodeText.setText("(Macedonia)+389");
                } else if (items.get(position).toString().equalsIgnoreCase("(Madagascar)+261")) {
                    countryCode = "261";
                    countryName = "Madagascar";
                    countryCodeText.setText("(Madagascar)+261");
                } else if (items.get(position).toString().equalsIgnoreCase("(Malawi)+265")) {
                    countryCode = "265";
                    countryName = "Malawi";
                    countryCodeText.setText("(Malawi)+265");
                } else if (items.get(position).toString().equalsIgnoreCase("(Maldives)+960")) {
                    countryCode = "960";
                    countryName = "Maldives";
                    countryCodeText.setText("(Maldives)+960");
                } else if (items.get(position).toString().equalsIgnoreCase("(Mali)+223")) {
                    countryCode = "223";
                    countryName = "Mali";
                    countryCodeText.setText("(Mali)+223");
                } else if (items.get(position).toString().equalsIgnoreCase("(Malta)+356")) {
                    countryCode = "356";
                    countryName = "Malta";
                    countryCodeText.setText("(Malta)+356");
                } else if (items.get(position).toString().equalsIgnoreCase("(Marshall Islands)+692")) {
                    countryCode = "692";
                    countryName = "Marshall Islands";
                    countryCodeText.setText("(Marshall Islands)+692");
                } else if (items.get(position).toString().equalsIgnoreCase("(Martinique)+596")) {
                    countryCode = "596";
                    countryName = "Martinique";
                    countryCodeText.setText("(Martinique)+596");
                } else if (items.get(position).toString().equalsIgnoreCase("(Mauritania)+222")) {
                    countryCode = "222";
                    countryName = "Mauritania";
                    countryCodeText.setText("(Mauritania)+222");
                } else if (items.get(position).toString().equalsIgnoreCase("(Mauritius)+230")) {
                    countryCode = "230";
                    countryName = "Mauritius";
                    countryCodeText.setText("(Mauritius)+230");
                } else if (items.get(position).toString().equalsIgnoreCase("(Mayotte)+262")) {
                    countryCode = "262";
                    countryName = "Mayotte";
                    countryCodeText.setText("(Mayotte)+262");
                } else if (items.get(position).toString().equalsIgnoreCase("(Mexico)+52")) {
                    countryCode = "52";
                    countryName = "Mexico";
                    countryCodeText.setText("(Mexico)+52");
                } else if (items.get(position).toString().equalsIgnoreCase("(Micronesia)+691")) {
                    countryCode = "691";
                    countryName = "Micronesia";
                    countryCodeText.setText("(Micronesia)+691");
                } else if (items.get(position).toString().equalsIgnoreCase("(Midway Island)+808")) {
                    // "808" is also stored by the Wake Island, USA branch.
                    countryCode = "808";
                    countryName = "Midway Island";
                    countryCodeText.setText("(Midway Island)+808");
                } else if (items.get(position).toString().equalsIgnoreCase("(USA)+1")) {
                    // "(USA)+1" and the later "(United States)+1" are separate literals. Each
                    // stores "1", with countryName set to "USA" or "United States" to match the
                    // tapped label.
                    countryCode = "1";
                    countryName = "USA";
                    countryCodeText.setText("(USA)+1");
                } else if (items.get(position).toString().equalsIgnoreCase("(Moldova)+373")) {
                    countryCode = "373";
                    countryName = "Moldova";
                    countryCodeText.setText("(Moldova)+373");
                } else if (items.get(position).toString().equalsIgnoreCase("(Monaco)+377")) {
                    countryCode = "377";
                    countryName = "Monaco";
                    countryCodeText.setText("(Monaco)+377");
                } else if (items.get(position).toString().equalsIgnoreCase("(Mongolia)+976")) {
                    countryCode = "976";
                    countryName = "Mongolia";
                    countryCodeText.setText("(Mongolia)+976");
                } else if (items.get(position).toString().equalsIgnoreCase("(Montenegro)+382")) {
                    countryCode = "382";
                    countryName = "Montenegro";
                    countryCodeText.setText("(Montenegro)+382");
                } else if (items.get(position).toString().equalsIgnoreCase("(Montserrat)+1")) {
                    countryCode = "1";
                    countryName = "Montserrat";
                    countryCodeText.setText("(Montserrat)+1");
                } else if (items.get(position).toString().equalsIgnoreCase("(Morocco)+212")) {
                    countryCode = "212";
                    countryName = "Morocco";
                    countryCodeText.setText("(Morocco)+212");
                } else if (items.get(position).toString().equalsIgnoreCase("(Mozambique)+258")) {
                    countryCode = "258";
                    countryName = "Mozambique";
                    countryCodeText.setText("(Mozambique)+258");
                } else if (items.get(position).toString().equalsIgnoreCase("(Namibia)+264")) {
                    countryCode = "264";
                    countryName = "Namibia";
                    countryCodeText.setText("(Namibia)+264");
                } else if (items.get(position).toString().equalsIgnoreCase("(Nauru)+674")) {
                    countryCode = "674";
                    countryName = "Nauru";
                    countryCodeText.setText("(Nauru)+674");
                } else if (items.get(position).toString().equalsIgnoreCase("(Nepal)+977")) {
                    countryCode = "977";
                    countryName = "Nepal";
                    countryCodeText.setText("(Nepal)+977");
                } else if (items.get(position).toString().equalsIgnoreCase("(Netherlands)+31")) {
                    countryCode = "31";
                    countryName = "Netherlands";
                    countryCodeText.setText("(Netherlands)+31");
                } else if (items.get(position).toString().equalsIgnoreCase("(Nevis)+1")) {
                    // "Nevis" and "Saint Kitts and Nevis" are separate literals, and both branches
                    // store "1". A label reaches this branch only when its name is exactly
                    // "Nevis", ignoring case.
                    countryCode = "1";
                    countryName = "Nevis";
                    countryCodeText.setText("(Nevis)+1");
                } else if (items.get(position).toString().equalsIgnoreCase("(New Caledonia)+687")) {
                    countryCode = "687";
                    countryName = "New Caledonia";
                    countryCodeText.setText("(New Caledonia)+687");
                } else if (items.get(position).toString().equalsIgnoreCase("(Nicaragua)+505")) {
                    countryCode = "505";
                    countryName = "Nicaragua";
                    countryCodeText.setText("(Nicaragua)+505");
                } else if (items.get(position).toString().equalsIgnoreCase("(Niger)+227")) {
                    countryCode = "227";
                    countryName = "Niger";
                    countryCodeText.setText("(Niger)+227");
                } else if (items.get(position).toString().equalsIgnoreCase("(Nigeria)+234")) {
                    countryCode = "234";
                    countryName = "Nigeria";
                    countryCodeText.setText("(Nigeria)+234");
                } else if (items.get(position).toString().equalsIgnoreCase("(Niue)+683")) {
                    countryCode = "683";
                    countryName = "Niue";
                    countryCodeText.setText("(Niue)+683");
                } else if (items.get(position).toString().equalsIgnoreCase("(Norfolk island)+672")) {
                    countryCode = "672";
                    countryName = "Norfolk island";
                    countryCodeText.setText("(Norfolk island)+672");
                } else if (items.get(position).toString().equalsIgnoreCase("(North Korea)+850")) {
                    countryCode = "850";
                    countryName = "North Korea";
                    countryCodeText.setText("(North Korea)+850");
                } else if (items.get(position).toString().equalsIgnoreCase("(Nothan Mariana Islands)+1")) {
                    countryCode = "1";
                    countryName = "Nothan Mariana Islands";
                    countryCodeText.setText("(Nothan Mariana Islands)+1");
                } else if (items.get(position).toString().equalsIgnoreCase("(Norway)+47")) {
                    countryCode = "47";
                    countryName = "Norway";
                    countryCodeText.setText("(Norway)+47");
                } else if (items.get(position).toString().equalsIgnoreCase("(Oman)+968")) {
                    countryCode = "968";
                    countryName = "Oman";
                    countryCodeText.setText("(Oman)+968");
                } else if (items.get(position).toString().equalsIgnoreCase("(Palau)+680")) {
                    countryCode = "680";
                    countryName = "Palau";
                    countryCodeText.setText("(Palau)+680");
                } else if (items.get(position).toString().equalsIgnoreCase("(Palestine)+970")) {
                    countryCode = "970";
                    countryName = "Palestine";
                    countryCodeText.setText("(Palestine)+970");
                } else if (items.get(position).toString().equalsIgnoreCase("(Panama)+507")) {
                    countryCode = "507";
                    countryName = "Panama";
                    countryCodeText.setText("(Panama)+507");
                } else if (items.get(position).toString().equalsIgnoreCase("(Papua New Guinea)+675")) {
                    countryCode = "675";
                    countryName = "Papua New Guinea";
                    countryCodeText.setText("(Papua New Guinea)+675");
                } else if (items.get(position).toString().equalsIgnoreCase("(Paruguay)+595")) {
                    countryCode = "595";
                    countryName = "Paruguay";
                    countryCodeText.setText("(Paruguay)+595");
                } else if (items.get(position).toString().equalsIgnoreCase("(Peru)+51")) {
                    countryCode = "51";
                    countryName = "Peru";
                    countryCodeText.setText("(Peru)+51");
                } else if (items.get(position).toString().equalsIgnoreCase("(Philippines)+63")) {
                    countryCode = "63";
                    countryName = "Philippines";
                    countryCodeText.setText("(Philippines)+63");
                } else if (items.get(position).toString().equalsIgnoreCase("(Pitcairn islands)+64")) {
                    countryCode = "64";
                    countryName = "Pitcairn islands";
                    countryCodeText.setText("(Pitcairn islands)+64");
                } else if (items.get(position).toString().equalsIgnoreCase("(Poland)+48")) {
                    countryCode = "48";
                    countryName = "Poland";
                    countryCodeText.setText("(Poland)+48");
                } else if (items.get(position).toString().equalsIgnoreCase("(Portugal)+351")) {
                    countryCode = "351";
                    countryName = "Portugal";
                    countryCodeText.setText("(Portugal)+351");
                } else if (items.get(position).toString().equalsIgnoreCase("(Puerto Rico)+1")) {
                    countryCode = "1";
                    countryName = "Puerto Rico";
                    countryCodeText.setText("(Puerto Rico)+1");
                } else if (items.get(position).toString().equalsIgnoreCase("(Qatar)+974")) {
                    countryCode = "974";
                    countryName = "Qatar";
                    countryCodeText.setText("(Qatar)+974");
                } else if (items.get(position).toString().equalsIgnoreCase("(Republic of the congo)+242")) {
                    // "242" is also stored by the earlier Congo branch; the two branches keep
                    // different names.
                    countryCode = "242";
                    countryName = "Republic of the congo";
                    countryCodeText.setText("(Republic of the congo)+242");
                } else if (items.get(position).toString().equalsIgnoreCase("(Romania)+40")) {
                    countryCode = "40";
                    countryName = "Romania";
                    countryCodeText.setText("(Romania)+40");
                } else if (items.get(position).toString().equalsIgnoreCase("(Russia)+7")) {
                    countryCode = "7";
                    countryName = "Russia";
                    countryCodeText.setText("(Russia)+7");
                } else if (items.get(position).toString().equalsIgnoreCase("(Rwanda)+250")) {
                    countryCode = "250";
                    countryName = "Rwanda";
                    countryCodeText.setText("(Rwanda)+250");
                } else if (items.get(position).toString().equalsIgnoreCase("(Saba)+599")) {
                    countryCode = "599";
                    countryName = "Saba";
                    countryCodeText.setText("(Saba)+599");
                } else if (items.get(position).toString().equalsIgnoreCase("(Saint Barthelemy)+590")) {
                    countryCode = "590";
                    countryName = "Saint Barthelemy";
                    countryCodeText.setText("(Saint Barthelemy)+590");
                } else if (items.get(position).toString().equalsIgnoreCase("(Saint Helena)+290")) {
                    // "290" is shared with the Tristan da Cunha branch.
                    countryCode = "290";
                    countryName = "Saint Helena";
                    countryCodeText.setText("(Saint Helena)+290");
                } else if (items.get(position).toString().equalsIgnoreCase("(Saint Kitts and Nevis)+1")) {
                    countryCode = "1";
                    countryName = "Saint Kitts and Nevis";
                    countryCodeText.setText("(Saint Kitts and Nevis)+1");
                } else if (items.get(position).toString().equalsIgnoreCase("(Saint Lucia)+1")) {
                    countryCode = "1";
                    countryName = "Saint Lucia";
                    countryCodeText.setText("(Saint Lucia)+1");
                } else if (items.get(position).toString().equalsIgnoreCase("(Saint Martin)+590")) {
                    countryCode = "590";
                    countryName = "Saint Martin";
                    countryCodeText.setText("(Saint Martin)+590");
                } else if (items.get(position).toString().equalsIgnoreCase("(Saint Pierre and Miquelon)+508")) {
                    countryCode = "508";
                    countryName = "Saint Pierre and Miquelon";
                    countryCodeText.setText("(Saint Pierre and Miquelon)+508");
                } else if (items.get(position).toString().equalsIgnoreCase("(Saint Vincent and the Grenadines)+1")) {
                    countryCode = "1";
                    countryName = "Saint Vincent and the Grenadines";
                    countryCodeText.setText("(Saint Vincent and the Grenadines)+1");
                } else if (items.get(position).toString().equalsIgnoreCase("(Samoa)+685")) {
                    countryCode = "685";
                    countryName = "Samoa";
                    countryCodeText.setText("(Samoa)+685");
                } else if (items.get(position).toString().equalsIgnoreCase("(San Marino)+378")) {
                    countryCode = "378";
                    countryName = "San Marino";
                    countryCodeText.setText("(San Marino)+378");
                } else if (items.get(position).toString().equalsIgnoreCase("(Sao Tome and Principe)+239")) {
                    countryCode = "239";
                    countryName = "Sao Tome and Principe";
                    countryCodeText.setText("(Sao Tome and Principe)+239");
                } else if (items.get(position).toString().equalsIgnoreCase("(Saudi Arabia)+966")) {
                    countryCode = "966";
                    countryName = "Saudi Arabia";
                    countryCodeText.setText("(Saudi Arabia)+966");
                } else if (items.get(position).toString().equalsIgnoreCase("(Senegal)+221")) {
                    countryCode = "221";
                    countryName = "Senegal";
                    countryCodeText.setText("(Senegal)+221");
                } else if (items.get(position).toString().equalsIgnoreCase("(Serbia)+381")) {
                    countryCode = "381";
                    countryName = "Serbia";
                    countryCodeText.setText("(Serbia)+381");
                } else if (items.get(position).toString().equalsIgnoreCase("(Seychelles)+248")) {
                    countryCode = "248";
                    countryName = "Seychelles";
                    countryCodeText.setText("(Seychelles)+248");
                } else if (items.get(position).toString().equalsIgnoreCase("(Sierra Leone)+232")) {
                    countryCode = "232";
                    countryName = "Sierra Leone";
                    countryCodeText.setText("(Sierra Leone)+232");
                } else if (items.get(position).toString().equalsIgnoreCase("(Singapore)+65")) {
                    countryCode = "65";
                    countryName = "Singapore";
                    countryCodeText.setText("(Singapore)+65");
                } else if (items.get(position).toString().equalsIgnoreCase("(Slovakia)+421")) {
                    countryCode = "421";
                    countryName = "Slovakia";
                    countryCodeText.setText("(Slovakia)+421");
                } else if (items.get(position).toString().equalsIgnoreCase("(Slovenia)+386")) {
                    countryCode = "386";
                    countryName = "Slovenia";
                    countryCodeText.setText("(Slovenia)+386");
                } else if (items.get(position).toString().equalsIgnoreCase("(Solomon islands)+677")) {
                    countryCode = "677";
                    countryName = "Solomon islands";
                    countryCodeText.setText("(Solomon islands)+677");
                } else if (items.get(position).toString().equalsIgnoreCase("(Somalia)+252")) {
                    countryCode = "252";
                    countryName = "Somalia";
                    countryCodeText.setText("(Somalia)+252");
                } else if (items.get(position).toString().equalsIgnoreCase("(South Africa)+27")) {
                    countryCode = "27";
                    countryName = "South Africa";
                    countryCodeText.setText("(South Africa)+27");
                } else if (items.get(position).toString().equalsIgnoreCase("(South Korea)+82")) {
                    countryCode = "82";
                    countryName = "South Korea";
                    countryCodeText.setText("(South Korea)+82");
                } else if (items.get(position).toString().equalsIgnoreCase("(South Ossetia)+7")) {
                    countryCode = "7";
                    countryName = "South Ossetia";
                    countryCodeText.setText("(South Ossetia)+7");
                } else if (items.get(position).toString().equalsIgnoreCase("(South Sudan)+211")) {
                    countryCode = "211";
                    countryName = "South Sudan";
                    countryCodeText.setText("(South Sudan)+211");
                } else if (items.get(position).toString().equalsIgnoreCase("(Spain)+34")) {
                    countryCode = "34";
                    countryName = "Spain";
                    countryCodeText.setText("(Spain)+34");
                } else if (items.get(position).toString().equalsIgnoreCase("(Sri Lanka)+94")) {
                    countryCode = "94";
                    countryName = "Sri Lanka";
                    countryCodeText.setText("(Sri Lanka)+94");
                } else if (items.get(position).toString().equalsIgnoreCase("(Sudan)+249")) {
                    countryCode = "249";
                    countryName = "Sudan";
                    countryCodeText.setText("(Sudan)+249");
                } else if (items.get(position).toString().equalsIgnoreCase("(Suriname)+597")) {
                    countryCode = "597";
                    countryName = "Suriname";
                    countryCodeText.setText("(Suriname)+597");
                } else if (items.get(position).toString().equalsIgnoreCase("(Svalbard)+47")) {
                    // Stores the same "47" as the Norway branch.
                    countryCode = "47";
                    countryName = "Svalbard";
                    countryCodeText.setText("(Svalbard)+47");
                } else if (items.get(position).toString().equalsIgnoreCase("(Swaziland)+268")) {
                    countryCode = "268";
                    countryName = "Swaziland";
                    countryCodeText.setText("(Swaziland)+268");
                } else if (items.get(position).toString().equalsIgnoreCase("(Sweden)+46")) {
                    countryCode = "46";
                    countryName = "Sweden";
                    countryCodeText.setText("(Sweden)+46");
                } else if (items.get(position).toString().equalsIgnoreCase("(Switzerland)+41")) {
                    countryCode = "41";
                    countryName = "Switzerland";
                    countryCodeText.setText("(Switzerland)+41");
                } else if (items.get(position).toString().equalsIgnoreCase("(Syria)+963")) {
                    countryCode = "963";
                    countryName = "Syria";
                    countryCodeText.setText("(Syria)+963");
                } else if (items.get(position).toString().equalsIgnoreCase("(Taiwan)+886")) {
                    countryCode = "886";
                    countryName = "Taiwan";
                    countryCodeText.setText("(Taiwan)+886");
                } else if (items.get(position).toString().equalsIgnoreCase("(Tajikistan)+992")) {
                    countryCode = "992";
                    countryName = "Tajikistan";
                    countryCodeText.setText("(Tajikistan)+992");
                } else if (items.get(position).toString().equalsIgnoreCase("(Tanzania)+255")) {
                    countryCode = "255";
                    countryName = "Tanzania";
                    countryCodeText.setText("(Tanzania)+255");
                } else if (items.get(position).toString().equalsIgnoreCase("(Thailand)+66")) {
                    countryCode = "66";
                    countryName = "Thailand";
                    countryCodeText.setText("(Thailand)+66");
                } else if (items.get(position).toString().equalsIgnoreCase("(Timor-Leste)+670")) {
                    // Same "670" as the East Timor branch.
                    countryCode = "670";
                    countryName = "Timor-Leste";
                    countryCodeText.setText("(Timor-Leste)+670");
                } else if (items.get(position).toString().equalsIgnoreCase("(Togo)+228")) {
                    countryCode = "228";
                    countryName = "Togo";
                    countryCodeText.setText("(Togo)+228");
                } else if (items.get(position).toString().equalsIgnoreCase("(Tokelau)+690")) {
                    countryCode = "690";
                    countryName = "Tokelau";
                    countryCodeText.setText("(Tokelau)+690");
                } else if (items.get(position).toString().equalsIgnoreCase("(Tonga)+676")) {
                    countryCode = "676";
                    countryName = "Tonga";
                    countryCodeText.setText("(Tonga)+676");
                } else if (items.get(position).toString().equalsIgnoreCase("(Trinidad and Tobago)+1")) {
                    countryCode = "1";
                    countryName = "Trinidad and Tobago";
                    countryCodeText.setText("(Trinidad and Tobago)+1");
                } else if (items.get(position).toString().equalsIgnoreCase("(Tristan da Cunha)+290")) {
                    countryCode = "290";
                    countryName = "Tristan da Cunha";
                    countryCodeText.setText("(Tristan da Cunha)+290");
                } else if (items.get(position).toString().equalsIgnoreCase("(Tunisia)+216")) {
                    countryCode = "216";
                    countryName = "Tunisia";
                    countryCodeText.setText("(Tunisia)+216");
                } else if (items.get(position).toString().equalsIgnoreCase("(Turkey)+90")) {
                    countryCode = "90";
                    countryName = "Turkey";
                    countryCodeText.setText("(Turkey)+90");
                } else if (items.get(position).toString().equalsIgnoreCase("(Turkmenistan)+993")) {
                    countryCode = "993";
                    countryName = "Turkmenistan";
                    countryCodeText.setText("(Turkmenistan)+993");
                } else if (items.get(position).toString().equalsIgnoreCase("(Turks and Caicos Islands)+1")) {
                    countryCode = "1";
                    countryName = "Turks and Caicos Islands";
                    countryCodeText.setText("(Turks and Caicos Islands)+1");
                } else if (items.get(position).toString().equalsIgnoreCase("(Tuvalu)+688")) {
                    countryCode = "688";
                    countryName = "Tuvalu";
                    countryCodeText.setText("(Tuvalu)+688");
                } else if (items.get(position).toString().equalsIgnoreCase("(Uganda)+256")) {
                    countryCode = "256";
                    countryName = "Uganda";
                    countryCodeText.setText("(Uganda)+256");
                } else if (items.get(position).toString().equalsIgnoreCase("(Ukraine)+380")) {
                    countryCode = "380";
                    countryName = "Ukraine";
                    countryCodeText.setText("(Ukraine)+380");
                } else if (items.get(position).toString().equalsIgnoreCase("(United Arab Emirates)+971")) {
                    countryCode = "971";
                    countryName = "United Arab Emirates";
                    countryCodeText.setText("(United Arab Emirates)+971");
                } else if (items.get(position).toString().equalsIgnoreCase("(United Kingdom)+44")) {
                    // The second spelling for "44" in this chain, with a longer name than
                    // "(UK)+44" near the top.
                    countryCode = "44";
                    countryName = "United Kingdom";
                    countryCodeText.setText("(United Kingdom)+44");
                } else if (items.get(position).toString().equalsIgnoreCase("(United States)+1")) {
                    countryCode = "1";
                    countryName = "United States";
                    countryCodeText.setText("(United States)+1");
                } else if (items.get(position).toString().equalsIgnoreCase("(Uruguay)+598")) {
                    countryCode = "598";
                    countryName = "Uruguay";
                    countryCodeText.setText("(Uruguay)+598");
                } else if (items.get(position).toString().equalsIgnoreCase("(US Virgin Islands)+1")) {
                    countryCode = "1";
                    countryName = "US Virgin Islands";
                    countryCodeText.setText("(US Virgin Islands)+1");
                } else if (items.get(position).toString().equalsIgnoreCase("(Uzbekistan)+998")) {
                    countryCode = "998";
                    countryName = "Uzbekistan";
                    countryCodeText.setText("(Uzbekistan)+998");
                } else if (items.get(position).toString().equalsIgnoreCase("(Vanuatu)+678")) {
                    countryCode = "678";
                    countryName = "Vanuatu";
                    countryCodeText.setText("(Vanuatu)+678");
                } else if (items.get(position).toString().equalsIgnoreCase("(Venezuela)+58")) {
                    countryCode = "58";
                    countryName = "Venezuela";
                    countryCodeText.setText("(Venezuela)+58");
                } else if (items.get(position).toString().equalsIgnoreCase("(Vietnam)+84")) {
                    countryCode = "84";
                    countryName = "Vietnam";
                    countryCodeText.setText("(Vietnam)+84");
                } else if (items.get(position).toString().equalsIgnoreCase("(Wake Island, USA)+808")) {
                    // The name includes ", USA", and the code "808" is the same one the Midway
                    // Island branch writes.
                    countryCode = "808";
                    countryName = "Wake Island, USA";
                    countryCodeText.setText("(Wake Island, USA)+808");
                } else if (items.get(position).toString().equalsIgnoreCase("(Wallis and Futuna)+681")) {
                    countryCode = "681";
                    countryName = "Wallis and Futuna";
                    countryCodeText.setText("(Wallis and Futuna)+681");
                } else if (items.get(position).toString().equalsIgnoreCase("(West Bank)+970")) {
                    countryCode = "970";
                    countryName = "West Bank";
                    countryCodeText.setText("(West Bank)+970");
                } else if (items.get(position).toString().equalsIgnoreCase("(Yemen)+967")) {
                    countryCode = "967";
                    countryName = "Yemen";
                    countryCodeText.setText("(Yemen)+967");
                } else if (items.get(position).toString().equalsIgnoreCase("(Zambia)+260")) {
                    countryCode = "260";
                    countryName = "Zambia";
                    countryCodeText.setText("(Zambia)+260");
                } else if (items.get(position).toString().equalsIgnoreCase("(Zanzibar)+255")) {
                    // "255" is shared with the Tanzania branch.
                    countryCode = "255";
                    countryName = "Zanzibar";
                    countryCodeText.setText("(Zanzibar)+255");
                } else if (items.get(position).toString().equalsIgnoreCase("(Zimbabwe)+263")) {
                    // The last literal in the chain. A Zimbabwe tap runs every comparison above
                    // before it matches, and a label that matches nothing runs them all and then
                    // takes the else.
                    countryCode = "263";
                    countryName = "Zimbabwe";
                    countryCodeText.setText("(Zimbabwe)+263");
                } else {
                    // Unknown entry: keep the screen open
                    return;
                }
                // Reached only after a branch matched, because the else returns first. finish()
                // asks the system to close the host activity but doesn't stop this method, and the
                // values already written stay in the static fields for the screen shown next. A
                // row whose label matched nothing leaves the list open and changes no shared
                // state.
                activity.finish();
            }
        });

        // A newly inflated row with its own listener is returned on every call. The adapter keeps
        // no reference to it, so the list view alone decides how long it lives.
        return rowView;
    }
}
