/*
 * A ComponentLayout whose component is a SectionComponent. Each method other than the constructor,
 * createComponent and createAdapter casts getControllerComponent() to SectionComponent and
 * forwards to the method of the same name. The controller therefore holds no section state of its
 * own. createComponent supplies that component, and createAdapter supplies a SectionAdapter bound
 * to this controller. Items are bound through the nested ItemDelegate, which creates
 * ItemViewHolder instances and binds items to them.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SectionController extends ComponentLayout {
    /**
     * Wraps one item view and remembers the last bound item and the position set by setPosition.
     * bind stores the item before calling onBind, so onBind implementations can already read the
     * item field.
     */
    public abstract static class ItemViewHolder {
        public final View itemView;
        public Object item;
        /**
         * Stays 0 until setPosition is called; bind does not change it.
         */
        public int position;

        public ItemViewHolder(final View itemView) {
            this.itemView = itemView;
        }

        public View getItemView() {
            return itemView;
        }

        public abstract void onBind(final Object item);

        public void setPosition(final int position) {
            this.position = position;
        }

        public final void bind(final Object item) {
            this.item = item;
            onBind(item);
        }
    }

    /**
     * Creates and binds holders for items. Subclasses must implement createViewHolder; the view
     * type and the binding have defaults.
     */
    public abstract static class ItemDelegate {
        public int getItemViewType(final Object item, final int position) {
            // Returns the same constant for every item and position, so without an override all
            // items share one view type.
            return -95621;
        }

        public abstract ItemViewHolder createViewHolder(final LayoutInflater inflater, final ViewGroup parent, final int viewType);

        /**
         * Ignores position and calls holder.bind, which stores the item and runs onBind. An
         * override that needs the position must use the argument or call setPosition itself.
         */
        public void bindViewHolder(final ItemViewHolder holder, final Object item, final int position) {
            holder.bind(item);
        }
    }

    public SectionController(final Context context) {
        super(context);
    }

    public Sections findSection(final Object id) {
        // The cast expects the component made by createComponent; any other component type throws
        // ClassCastException here and in every forwarding method.
        return ((SectionComponent) getControllerComponent()).findSection(id);
    }

    @Override
    public SectionComponent createComponent() {
        // Supplies the SectionComponent that all the forwarding methods cast to.
        return new SectionComponent();
    }

    @Override
    public SectionAdapter createAdapter(final LayoutInflater inflater) {
        // The inflater argument is not used; the adapter receives this controller instead.
        return new SectionAdapter(this);
    }

    public ItemViewHolder getSectionAt(final int id) {
        return ((SectionComponent) getControllerComponent()).getSectionAt(id);
    }

    public Sections getSections() {
        return ((SectionComponent) getControllerComponent()).getSections();
    }

    public PositionalConsumer getOnAddSectionListener() {
        return ((SectionComponent) getControllerComponent()).getOnAddSectionListener();
    }

    public OnAddSectionRequestListener getOnAddSectionRequestListener() {
        return ((SectionComponent) getControllerComponent()).getOnAddSectionRequestListener();
    }

    public OnAllSectionsRemoveRequestListener getOnAllSectionsRemoveRequestListener() {
        return ((SectionComponent) getControllerComponent()).getOnAllSectionsRemoveRequestListener();
    }

    public OnAllSectionsRemovedListener getOnAllSectionsRemovedListener() {
        return ((SectionComponent) getControllerComponent()).getOnAllSectionsRemovedListener();
    }

    public OnRemoveSectionListener getOnRemoveSectionListener() {
        return ((SectionComponent) getControllerComponent()).getOnRemoveSectionListener();
    }

    public OnRemoveSectionRequestListener getOnRemoveSectionRequestListener() {
        return ((SectionComponent) getControllerComponent()).getOnRemoveSectionRequestListener();
    }

    public int getSectionCount() {
        return ((SectionComponent) getControllerComponent()).getSectionCount();
    }

    public Sections withAdapter(final ItemDelegate itemDelegate) {
        return ((SectionComponent) getControllerComponent()).withAdapter(itemDelegate);
    }

    /**
     * Each listener setter and getter works on the component's field, so the controller keeps no
     * copy of any listener.
     */
    public void setOnAddSectionListener(final PositionalConsumer onAddSectionListener) {
        ((SectionComponent) getControllerComponent()).setOnAddSectionListener(onAddSectionListener);
    }

    public void setOnAddSectionRequestListener(final OnAddSectionRequestListener onAddSectionRequestListener) {
        ((SectionComponent) getControllerComponent()).setOnAddSectionRequestListener(onAddSectionRequestListener);
    }

    public void setOnAllSectionsRemoveRequestListener(final OnAllSectionsRemoveRequestListener onAllSectionsRemoveRequestListener) {
        ((SectionComponent) getControllerComponent()).setOnAllSectionsRemoveRequestListener(onAllSectionsRemoveRequestListener);
    }

    public void setOnAllSectionsRemovedListener(final OnAllSectionsRemovedListener onAllSectionsRemovedListener) {
        ((SectionComponent) getControllerComponent()).setOnAllSectionsRemovedListener(onAllSectionsRemovedListener);
    }

    public void setOnRemoveSectionListener(final OnRemoveSectionListener onRemoveSectionListener) {
        ((SectionComponent) getControllerComponent()).setOnRemoveSectionListener(onRemoveSectionListener);
    }

    public void setOnRemoveSectionRequestListener(final OnRemoveSectionRequestListener onRemoveSectionRequestListener) {
        ((SectionComponent) getControllerComponent()).setOnRemoveSectionRequestListener(onRemoveSectionRequestListener);
    }

}
