/*
 * Builds the cells of a lottery grid as plain TextViews and reuses a recycled cell when it is a
 * TextView. Each cell is 64 dp tall and shows its title. A selected item gets its own fill and a
 * border, position 4 another fill, and the rest a third.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.TextView
import com.garrilix.common.bean.LotteryData

class NineLotteryAdapter(private val context: Context?, private val list: MutableList<LotteryData>) : BaseAdapter() {
    override fun getCount() = list.size
    override fun getItem(position: Int) = list[position]
    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView as? TextView ?: TextView(context ?: parent.context).apply {
            gravity = Gravity.CENTER
            textSize = 15f
            layoutParams = AbsListView.LayoutParams(-1, DimenUtils.dp(64))
        }
        val item = list[position]
        // Position 4, named centre, is styled apart; a selected item's fill still wins over it,
        // and both use white text.
        val centre = position == 4
        view.text = item.title
        view.setTextColor(if (item.select || centre) Color.WHITE else Color.parseColor("#B71C1C"))
        view.background = GradientDrawable().apply {
            cornerRadius = DimenUtils.dp(8).toFloat()
            setColor(Color.parseColor(if (item.select) "#FF6F00" else if (centre) "#E53935" else "#FFF3D6"))
            if (item.select) setStroke(DimenUtils.dp(3), Color.parseColor("#FFEB3B"))
        }
        return view
    }
}
