/*
 * A vertical panel where the user picks any subset of integer-keyed text options, headed by an
 * "all" row and followed by an optional apply button. Public methods hand work to an inner
 * FilterViewController, which holds the state: header text, options, selected ids, the check-all
 * default and the listener. Each change to that state calls showOptions, which copies it into
 * FilterAdapter and redraws the list. The adapter sorts options by text and sends row taps back to
 * the controller's toggle methods. The apply button is visible only while a listener is set, and
 * the listener receives a copy of the selection.
 */
package com.Zaltalin.TgApp.V2.Common.Component;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Zaltalin.TgApp.R;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Se trata de un component que permite al usuario seleccionar N filtros de M filtros que se poseen.
 */
public class FilterView extends LinearLayout {

    /**
     * Starting value of each controller's checkAllByDefault; it decides whether setFilterOptions
     * preselects every option.
     */
    public final static boolean CHECK_ALL_BY_DEFAULT = false;

    public FilterView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        initialize();
    }

    public FilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public FilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21, which is why it carries
     * the TargetApi annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FilterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize();
    }

    /* ****************************** INTERFACES ********************************* */
    public interface OnApplyFilterClickListener {
        void onApplyFilter(Set<Integer> filterSelection);
    }

    /* **************************** CONTROLLER *********************************** */
    private static class FilterViewController {

        /**
         * The controller calls the view's private show and hide methods to redraw, so every state
         * change below ends in one of those calls.
         */
        private FilterView view;
        private OnApplyFilterClickListener listener;

        // DATA
        private String filterTypeText = "";
        /**
         * The controller keeps the caller's SparseArray itself rather than a copy, so later edits
         * to that array show up on the next redraw.
         */
        private SparseArray<String> filterOptions = new SparseArray<>();
        private Set<Integer> currentFilter = new HashSet<>();
        /**
         * Read only inside setFilterOptions, so changing it after options are set has no effect
         * until options are set again.
         */
        private boolean checkAllByDefault = CHECK_ALL_BY_DEFAULT;

        public FilterViewController(FilterView view) {
            this.view = view;
        }

        /**
         * Runs from the view's initialize with empty data; no listener is set yet, so the apply
         * button starts hidden.
         */
        public void initialize() {
            view.showFilterTypeText(filterTypeText);
            view.showOptions(filterOptions, currentFilter);
            updateApplyVisibility();
        }

        public void setFilterTypeText(String filterTypeText) {
            this.filterTypeText = filterTypeText;
            view.showFilterTypeText(filterTypeText);
        }

        public void setFilterOptions(@NonNull SparseArray<String> filterOptions) {
            // The selection is cleared before the options are replaced, so ids picked among the
            // previous options do not carry over; with checkAllByDefault, every new key is
            // selected instead.
            currentFilter.clear();
            this.filterOptions = filterOptions;
            if (checkAllByDefault) {
                for (int i = 0; i < this.filterOptions.size(); i++) {
                    int id = this.filterOptions.keyAt(i);
                    currentFilter.add(id);
                }
            }
            view.showOptions(filterOptions, currentFilter);
        }

        public Set<Integer> getFilter() {
            // Nos devolvemos un copia del filtro actual en lugar de la referencia.
            return new HashSet<>(currentFilter);
        }

        /**
         * A null filter clears the selection. Ids with no matching option are kept and returned by
         * getFilter, even though no row shows them.
         */
        public void setFilter(@Nullable Set<Integer> filter) {
            currentFilter.clear();
            if (filter != null)
                currentFilter.addAll(filter);
            view.showOptions(filterOptions, currentFilter);
        }

        /**
         * Adds every option id to the current selection without removing anything, so any extra
         * ids from setFilter remain.
         */
        public void checkAll() {
            if (filterOptions != null) {
                for (int i = 0; i < filterOptions.size(); i++) {
                    int id = filterOptions.keyAt(i);
                    currentFilter.add(id);
                }
                view.showOptions(filterOptions, currentFilter);
            }
        }

        public void unCheckAll() {
            currentFilter.clear();
            if (filterOptions != null) {
                view.showOptions(filterOptions, currentFilter);
            }
        }

        public void setCheckAllByDefault(boolean checkAllByDefault) {
            this.checkAllByDefault = checkAllByDefault;
        }

        /**
         * Flips one id, for example {2} becomes {} when 2 is tapped and {2, 5} when 5 is tapped,
         * then redraws the list so the "all" row updates too.
         */
        public void toggleFilterOptionCheck(int id) {
            if (currentFilter.contains(id)) currentFilter.remove(id);
            else currentFilter.add(id);
            view.showOptions(filterOptions, currentFilter);
        }

        /**
         * With options {1,2,3}, a selection of {1} is not all, so every id is added; tapping again
         * when all are selected clears the selection.
         */
        public void toggleCheckAll() {
            if (isCheckAll()) {
                unCheckAll();
            } else {
                checkAll();
            }
        }

        /**
         * Null or empty options count as all checked, so tapping "all" on an empty list runs
         * unCheckAll.
         */
        private boolean isCheckAll() {
            if (filterOptions == null || filterOptions.size() == 0)
                return true;

            for (int i = 0; i < filterOptions.size(); i++) {
                int id = filterOptions.keyAt(i);

                if (!currentFilter.contains(id))
                    return false;
            }
            return true;
        }

        public void refresh() {
            view.showOptions(filterOptions, currentFilter);
        }

        public void setApplyFilterListener(OnApplyFilterClickListener listener) {
            this.listener = listener;
            updateApplyVisibility();
        }

        /**
         * getFilter hands out a copy, so changes the listener makes to the set do not reach the
         * controller.
         */
        public void onApplyFilterClick() {
            if (listener != null)
                listener.onApplyFilter(getFilter());
        }

        private void updateApplyVisibility() {
            if (listener != null) {
                view.showApplyButton();
            } else {
                view.hideApplyButton();
            }
        }

    }

    /* ********************************** ADAPTER *****************************************/
    class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterOptionViewHolder> {
        // DATA
        private final Set<Integer> currentFilter = new HashSet<>();// Los elementos que estan marcados/checkeados
        /**
         * TreeMap keyed by option text sorts the rows alphabetically. Two ids with the same text
         * collapse into one row, and the id read last from the SparseArray (the higher key) wins.
         */
        private final SortedMap<String, Integer> options = new TreeMap<>();  // las opciones del filtor

        // METHODS

        public void setData(SparseArray<String> filterOptions, Set<Integer> currentFilter) {
            // Se actualiza el filtro actual.
            this.currentFilter.clear();
            // The adapter keeps its own copy, so controller changes appear only after the next
            // setData call.
            this.currentFilter.addAll(currentFilter);

            // Actualizamos los datos.
            options.clear();
            // Copiamos todos los filterOptions en "options"
            for (int i = 0; i < filterOptions.size(); i++) {
                int id = filterOptions.keyAt(i);    // obtenemos la llave del elemento
                String option = filterOptions.get(id);  // Obtenemos la opción para esa llave
                options.put(option, id);    // la usamos como llave del map para poder ordenar sin problemas.
            }

            // Se notifican los cambios.
            notifyDataSetChanged();
        }

        @Override
        public FilterOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_view_option_item, parent, false);
            return new FilterOptionViewHolder(v);
        }

        @Override
        public void onBindViewHolder(FilterOptionViewHolder holder, int position) {
            // Row 0 is always the "all" row, and it shows as checked only when every option id is
            // selected.
            if (position == 0) { // ALL
                String checkAllText = getContext().getString(R.string.txt_filter_view_check_all);
                holder.setOption(checkAllText, isCheckAll());
            } else {                // Opciones específicas.
                // Rows after "all" are shifted by one. For example, with options {"Blue"→4,
                // "Red"→2}, position 2 gives index 1, which is "Red" with id 2.
                int mapPosition = position - 1;
                // The key array is rebuilt on every bind and every tap, so each lookup takes time
                // linear in the number of options.
                String optionText = options.keySet().toArray(new String[0])[mapPosition];
                int optionId = options.get(optionText);
                boolean isChecked = currentFilter.contains(optionId);
                holder.setOption(optionText, isChecked);
            }
        }

        /**
         * With no options the loop never runs and this returns true, matching the controller's
         * isCheckAll.
         */
        private boolean isCheckAll() {
            for (Map.Entry<String, Integer> entry : options.entrySet()) {
                if (!currentFilter.contains(entry.getValue()))
                    return false;
            }
            return true;
        }

        @Override
        public int getItemCount() {
            return options.size() + 1; // +1 por la primera  que corresponde a "all"
        }

        class FilterOptionViewHolder extends RecyclerView.ViewHolder implements OnClickListener {

            @BindView(R.id.tv_filter_view_option)
            TextView tv_filter_view_option;
            @BindView(R.id.iv_filter_view_option)
            ImageView iv_filter_view_option;

            // Constructor
            FilterOptionViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

                // Si se le ha asignado una fuente se la formateamos.
                if (typeFace != null) {
                    tv_filter_view_option.setTypeface(typeFace);
                }

                itemView.setOnClickListener(this);
            }


            void setOption(String option, boolean isChecked) {
                if (typeFace != null) {
                    tv_filter_view_option.setTypeface(typeFace);
                }
                tv_filter_view_option.setText(option);
                iv_filter_view_option.setImageResource(isChecked ? R.drawable.ic_check_on : R.drawable.ic_check_off);

            }


            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                // A row that is being removed or still waiting for layout has no position, so the
                // tap is ignored.
                if (position == RecyclerView.NO_POSITION) return;
                // Se controla el modelos de datos
                if (position == 0) {  // ALL
                    // The controller changes the state and calls showOptions, whose
                    // notifyDataSetChanged redraws every row, including this one.
                    controller.toggleCheckAll();
                } else {  // Seleccion múltiple
                    int mapPosition = position - 1;
                    String optionText = options.keySet().toArray(new String[0])[mapPosition];
                    int optionId = options.get(optionText);
                    controller.toggleFilterOptionCheck(optionId);
                }
            }
        }
    }

    /* ********************************** VIEW *********************************************/

    @BindView(R.id.tv_header_1)
    TextView tv_header_1;
    @BindView(R.id.tv_header_2)
    TextView tv_header_2;
    @BindView(R.id.container_header)
    View container_header;
    @BindView(R.id.recyclerview_filter_options)
    RecyclerView recyclerview_filter_options;
    /**
     * Created in setUpRecyclerView before the controller, because controller.initialize calls
     * showOptions, which uses this adapter.
     */
    private FilterAdapter adapter;
    @BindView(R.id.button_apply_filter)
    Button button_apply_filter;

    private FilterViewController controller;

    /**
     * Applied to option rows when their holders are created and each time they are bound.
     */
    private Typeface typeFace;

    /*
     * Metodo que permite generar la vista del componente.
     */
    private void initialize() {
        // Se crea la vista raiz del componente.
        setClickable(true);

        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_gray_type_9));

        setOrientation(LinearLayout.VERTICAL);

        // Inflamos el contenido del contenedor
        LayoutInflater.from(getContext()).inflate(R.layout.filter_view, this);
        // Must follow the inflate so that every id bound here already exists in this layout.
        ButterKnife.bind(this, this);

        // Se configura para posea un color de fondo unicamente.
        container_header.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));

        // Configuramos el listado de opciones
        setUpRecyclerView();

        tv_header_1.setText(R.string.txt_filter_view_header);

        // Instanciamos el controller.
        controller = new FilterViewController(this);
        // Runs last in initialize, after the list and the header views are ready, since it
        // immediately draws the header text, the options and the apply button state.
        controller.initialize();
    }

    private void setUpRecyclerView() {
        // La configuración del Adapter
        // - Creamos el adaptador
        adapter = new FilterAdapter();

        // - Se configura el Recycler
        LinearLayoutManager lm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerview_filter_options.setLayoutManager(lm);
        recyclerview_filter_options.setHasFixedSize(false);

        // Añadimos el Separador.
        recyclerview_filter_options.addItemDecoration(new DividerItemDecoration(getContext()));

        // Lo asociamos a la vista
        recyclerview_filter_options.setAdapter(adapter);
    }

    /**
     * FilterView_ViewBinding wires this method to the button, with a debouncing click listener.
     */
    @OnClick(R.id.button_apply_filter)
    void onApplyFilterClick() {
        controller.onApplyFilterClick();
    }

    /* ******************************* PUBLIC METHODS ***********************************/

    public void setFilterTypeText(String filterTypeText) {
        controller.setFilterTypeText(filterTypeText);
    }

    public void setFilterTypeText(@StringRes int filterTypeTextRes) {
        setFilterTypeText(getContext().getString(filterTypeTextRes));
    }

    public void setFilterOptions(@NonNull SparseArray<String> filterOptions) {
        controller.setFilterOptions(filterOptions);
    }

    public Set<Integer> getFilter() {
        return controller.getFilter();
    }

    public void setFilter(@Nullable Set<Integer> filter) {
        controller.setFilter(filter);
    }

    public void checkAll() {
        controller.checkAll();
    }

    public void unCheckAll() {
        controller.unCheckAll();
    }

    public void setCheckAllByDefault(boolean checkAllByDefault) {
        controller.setCheckAllByDefault(checkAllByDefault);
    }

    /**
     * Permite asignar la fuente principal y por defecto que utilizara este componente en todo su contenido visible.
     *
     * @param typeFace The font type face
     */
    public void setFontTypeFace(@NonNull Typeface typeFace) {
        // Se la asignamos a este componente.
        this.typeFace = typeFace;

        // Para que la vista se refresque con la nueva fuente seteamos los elementos que estan arriba del R.V.
        tv_header_1.setTypeface(typeFace);
        tv_header_2.setTypeface(typeFace);
        // The three views above update at once, while the option rows take the font only when
        // refresh rebinds them.
        button_apply_filter.setTypeface(typeFace);

        // Refrescamos todo el adaptador (tipografía del listado de opciones)
        controller.refresh();
    }

    /**
     * Passing null hides the apply button again, and later apply clicks do nothing.
     */
    public void setApplyFilterListener(OnApplyFilterClickListener listener) {
        controller.setApplyFilterListener(listener);
    }

    /* ******************************* VIEW METHODS ************************************/

    private void showOptions(SparseArray<String> filterOptions, Set<Integer> currentFilter) {
        // Each call copies the given state and redraws the whole list.
        adapter.setData(filterOptions, currentFilter);
    }

    private void showFilterTypeText(String filterTypeText) {
        tv_header_2.setText(filterTypeText);
    }

    private void showApplyButton() {
        button_apply_filter.setVisibility(VISIBLE);
    }

    private void hideApplyButton() {
        // GONE also frees the button's space, so the list can take the full height.
        button_apply_filter.setVisibility(GONE);
    }
}
