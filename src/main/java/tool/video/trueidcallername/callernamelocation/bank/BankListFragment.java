/*
 * Builds a searchable list of banks with logos and hands it to BankListAdapter together with two
 * static arrays of phone numbers. onAttach requires the host to implement BankFragmentListener.
 * onCreateView inflates the layout, fills the entry list in a fixed order and wires the search
 * box, so every edit sends the lowercased text to the adapter's filter. The no-data image is
 * published through a static field each time a view is built, and onDestroyView clears the parent
 * of the root view.
 */
package tool.video.trueidcallername.callernamelocation.bank;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Locale;

import tool.video.trueidcallername.callernamelocation.R;

public class BankListFragment extends Fragment {
    /**
     * Static, so it is shared by all instances and rebound to the newest view's image on each
     * onCreateView; it stays null until the first view is created.
     */
    public static ImageView noDataImage;
    /**
     * Both number arrays go to the adapter as they stand, duplicates included; how a bank maps to
     * a number is decided inside the adapter.
     */
    static final String[] tollFreeNumbers = {"18004253800", "18001024455", "18002001947", "18002001911", "18004254332", "1800226747", "18002095577", "18602662666", "18002000", "18001802222", "18002336427", "18004250018", "1800220229", "18004253555", "18001030123", "18001030123", "18004255885", "18008431800", "1800446630", "18001034722", "18004251199", "18004254445", "18004209900", "18602001916", "1800112224", "1800226061", "18004251515", "18002000269", "18002334526", "00442476842100", "180042500000", "01147472100", "1800221908", "1800225087", "1800229999", "18004253555", "18003455000", "18001806005", "18001236601", "18004255566", "08026639966", "18004251747", "18003450345", "18004251444"};
    static final String[] mobileNumbers = {"09223766666", "09223011311", "18008431122", "09222250000", "18002703333", "18004252484", "18004195959", "18002740110", "09840909000", "18001802222", "09289356677", "09015483483", "09015135135", "09268892688", "09278792787", "09278792787", "18002665555", "09223008488", "1800446630", "18001034722", "8431900900", "18004254445", "18004259900", "09266292666", "1800112224", "09224150150", "09223011300", "18002000269", "09222281818", "18002336565", "09289592895", "09212438888", "1800221908", "1800225087", "9223040000", "1800443555", "18003451212", "09223866666", "18001236601", "09223866666", "09664552255", "08067747700", "09015431345", "18004251445"};
    /**
     * Set only from the host in onAttach and cleared in onDetach.
     */
    BankFragmentListener listener;
    Context context;
    ArrayList<BankEntry> bankEntries;
    private ListView bankListView;
    /**
     * Read from the arguments in onCreate; these stay null when the fragment has no arguments
     * bundle, as with newInstance.
     */
    String firstArgument;
    String secondArgument;
    View rootView;
    EditText searchEditText;

    /**
     * Creates the fragment without an arguments bundle, so firstArgument and secondArgument stay
     * null.
     */
    public static Fragment newInstance() {
        return new BankListFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement BankFragmentListener, or attaching fails with a
        // RuntimeException; T_Bank_service_activity implements it.
        if (context instanceof BankFragmentListener) {
            this.listener = (BankFragmentListener) context;
            return;
        }
        throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.firstArgument = getArguments().getString("param1");
            this.secondArgument = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Starts from the container, so if inflation throws InflateException the lookups below run
        // against the container instead of a null view.
        this.rootView = container;
        try {
            this.rootView = inflater.inflate(R.layout.t_bank_list_fragment, container, false);
        } catch (InflateException e) {
            e.printStackTrace();
        }
        // Context is taken from the activity, which is attached by the time onCreateView runs.
        this.context = getActivity();
        noDataImage = this.rootView.findViewById(R.id.NodataImagesqq);
        // A new list is built on every onCreateView, and the order of the adds below is the order
        // handed to the adapter.
        this.bankEntries = new ArrayList<>();
        this.bankEntries.add(new BankEntry("State Bank Of India", R.drawable.state_bank_of_india));
        this.bankEntries.add(new BankEntry("Bank Of Baroda", R.drawable.bank_of_baroda));
        this.bankEntries.add(new BankEntry("IDBI Bank", R.drawable.idbi_bank));
        this.bankEntries.add(new BankEntry("Central Bank Of India", R.drawable.central_bank_of_india));
        this.bankEntries.add(new BankEntry("HDFC Bank", R.drawable.hdfc_bank));
        this.bankEntries.add(new BankEntry("Citi Bank", R.drawable.citi_bank));
        this.bankEntries.add(new BankEntry("Axis Bank", R.drawable.axis_bank));
        this.bankEntries.add(new BankEntry("Kotak Mahindra Bank", R.drawable.kotak_bank));
        this.bankEntries.add(new BankEntry("Yes Bank", R.drawable.yes_bank));
        this.bankEntries.add(new BankEntry("Punjab National Bank", R.drawable.punjab_national_bank));
        this.bankEntries.add(new BankEntry("Dena Bank", R.drawable.dena_bank));
        this.bankEntries.add(new BankEntry("Canara Bank", R.drawable.canara_bank));
        this.bankEntries.add(new BankEntry("Corporation Bank", R.drawable.corporation_bank));
        this.bankEntries.add(new BankEntry("Union Bank Of India", R.drawable.union_bank_of_india));
        this.bankEntries.add(new BankEntry("UCO Bank", R.drawable.uco_bank));
        this.bankEntries.add(new BankEntry("Vijaya Bank", R.drawable.vijaya_bank));
        this.bankEntries.add(new BankEntry("South Indian Bank", R.drawable.south_indian_bank));
        this.bankEntries.add(new BankEntry("American Express", R.drawable.american_express));
        this.bankEntries.add(new BankEntry("HSBC Bank", R.drawable.hsbc_bank));
        this.bankEntries.add(new BankEntry("Federal Bank", R.drawable.federal_bank));
        this.bankEntries.add(new BankEntry("Indian Overseas Bank", R.drawable.indian_overseas_bank));
        this.bankEntries.add(new BankEntry("ING Vysya Bank", R.drawable.ing_bank));
        this.bankEntries.add(new BankEntry("Karur Vysya Bank", R.drawable.karur_vysya_bank));
        this.bankEntries.add(new BankEntry("ABN AMRO", R.drawable.abn_amro));
        this.bankEntries.add(new BankEntry("Allahabad Bank", R.drawable.allhabad_bank));
        this.bankEntries.add(new BankEntry("Andhra Bank", R.drawable.andhra_bank));
        this.bankEntries.add(new BankEntry("ANZ Bank", R.drawable.anz_bank));
        this.bankEntries.add(new BankEntry("Bank Of Maharashtra", R.drawable.bank_of_maharashtra));
        this.bankEntries.add(new BankEntry("Barclays Bank", R.drawable.barclays_bank));
        this.bankEntries.add(new BankEntry("Indian bank", R.drawable.indian_bank));
        this.bankEntries.add(new BankEntry("Bharatiya Mahila Bank", R.drawable.bharatiya_mahila_bank));
        this.bankEntries.add(new BankEntry("Cashnet India", R.drawable.cashnet_bank));
        this.bankEntries.add(new BankEntry("Saraswat Bank", R.drawable.saraswat_bank));
        this.bankEntries.add(new BankEntry("Centurion Bank Of Punjab", R.drawable.centurion_bank_of_punjab));
        this.bankEntries.add(new BankEntry("Standard Chartered Bank", R.drawable.standard_chartered_bank));
        this.bankEntries.add(new BankEntry("State Bank Of Bikaner and Jaipur", R.drawable.state_bank_of_bikaner_and_jaipur));
        this.bankEntries.add(new BankEntry("Deutsche Bank", R.drawable.deutsche_bank));
        this.bankEntries.add(new BankEntry("State Bank Of Travancore", R.drawable.state_bank_of_travancore));
        this.bankEntries.add(new BankEntry("Syndicate Bank", R.drawable.syndicate_bank));
        this.bankEntries.add(new BankEntry("Dhanlaxmi Bank", R.drawable.dhanlaxmi_bank));
        this.bankEntries.add(new BankEntry("United Bank Of India", R.drawable.united_bank_of_india));
        this.bankEntries.add(new BankEntry("Karnataka Bank", R.drawable.karnataka_bank));
        // Declared final so the TextWatcher below can reach it; it receives the entries and both
        // number arrays.
        final BankListAdapter adapter = new BankListAdapter(getActivity(), this.bankEntries, mobileNumbers, tollFreeNumbers);
        this.bankListView = this.rootView.findViewById(R.id.gridView);
        this.searchEditText = this.rootView.findViewById(R.id.editText);
        this.bankListView.setAdapter(adapter);
        // Only afterTextChanged acts; the other two callbacks are empty.
        this.searchEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {

                // Reads the whole field rather than the Editable passed in, and lowercases it with
                // the default locale, so typing "STATE" sends "state" to the filter.
                String charText = searchEditText.getText().toString().toLowerCase(Locale.getDefault());
                adapter.filter(charText);

            }

            public void beforeTextChanged(CharSequence text, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence text, int start, int before,
                                      int count) {

            }

        });
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes every child of the root's parent, not only the root itself; when inflation fell
        // back to the container, that parent is the container's own parent.
        View view = this.rootView;
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment keeps no reference to the host it was detached from.
        this.listener = null;
    }

    public interface BankFragmentListener {
    }
}
