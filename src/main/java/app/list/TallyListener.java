package app.list;

/**
 * The owner of a tally list's rows (TallyCounterView): ItemAdapter's tally constructor takes it,
 * and TallyViewHolder reaches the view through it for its menus.
 */
public interface TallyListener {
}
