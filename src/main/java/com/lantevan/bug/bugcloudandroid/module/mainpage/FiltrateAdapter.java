/*
 * Feeds a grid of toggle buttons that list the options for one kind of project filter, chosen by
 * Sort, and keeps each toggle in step with the user's saved selection. The constructor takes that
 * kind's option list from the shared ProjectManager's projectInfo. It stores the list both in its
 * typed field and in the untyped arrayList, which getCount and getItem use. A cell is checked when
 * its option's key is in the matching list of ProjectManager's userSetConfig. Tapping a cell adds
 * or removes that key there and then refreshes the grid.
 */
package com.lantevan.bug.bugcloudandroid.module.mainpage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantevan.bug.bugcloudandroid.R;
import com.lantevan.bug.bugcloudandroid.data.ProjectManager;
import com.lantevan.bug.bugcloudandroid.data.entity.dataStructrue.ProjectCongfig;
import com.lantevan.bug.bugcloudandroid.data.project_info.ProjectInfo;
import com.lantevan.bug.bugcloudandroid.data.project_info.ProjectModule;
import com.lantevan.bug.bugcloudandroid.data.project_info.ProjectPriority;
import com.lantevan.bug.bugcloudandroid.data.project_info.ProjectStatus;
import com.lantevan.bug.bugcloudandroid.data.project_info.ProjectType;
import com.lantevan.bug.bugcloudandroid.data.project_info.ProjectVersion;
import com.lantevan.bug.bugcloudandroid.view.MyToggleButton;

import java.util.ArrayList;

public class FiltrateAdapter extends BaseAdapter {
  Context context;
  /**
   * An untyped view of whichever typed list below matches sort. createView and the click handler
   * read the typed list, while this one serves only count and item lookup.
   */
  ArrayList arrayList;
  public enum Sort{ TYPE,STATUS, PRIORITY, MODULE, VERSION};
  /**
   * Fixed at construction. Every switch in the adapter branches on it, and only the typed list for
   * this value is filled, so the others stay null.
   */
  Sort sort;
  ProjectInfo projectInfo;
  ArrayList<ProjectType> typeArrayList;
  ArrayList<ProjectStatus> statusArrayList;
  ArrayList<ProjectPriority> priorityArrayList;
  ArrayList<ProjectModule> moudleArrayList;
  ArrayList<ProjectVersion> versionArrayList;
  public FiltrateAdapter(Context context, Sort sort){
    this.context = context;
    this.sort = sort;
    projectInfo = ProjectManager.getInstance().projectInfo;
    // For TYPE, MODULE and VERSION, a null list from projectInfo becomes an empty arrayList, so
    // getCount returns 0. For STATUS and PRIORITY, arrayList takes the list exactly as returned.
    switch (sort) {
      case TYPE:
        typeArrayList = projectInfo.getTypeList();
        if (typeArrayList != null) {
          arrayList = typeArrayList;
        }else {
          arrayList = new ArrayList();
        }
        break;
      case STATUS:
        statusArrayList = projectInfo.getStatusList();
        arrayList = statusArrayList;
        break;
      case PRIORITY:
        priorityArrayList = projectInfo.getPriorityList();
        arrayList = priorityArrayList;
        break;
      case MODULE:
        moudleArrayList = projectInfo.getModuleList();
        if (moudleArrayList != null) {
          arrayList = moudleArrayList;
        } else {
          arrayList = new ArrayList();
        }
        break;
      case VERSION:
        versionArrayList = projectInfo.getVersionList();
        if (versionArrayList != null) {
          arrayList = versionArrayList;
        } else {
          arrayList = new ArrayList();
        }
        break;
    }
  }

  @Override
  public int getCount() {
    return arrayList.size();
  }

  @Override
  public Object getItem(int position) {
    return arrayList.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The row position doubles as the id.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    return createView(position, convertView, parent);
  }

  private View createView(final int position, View convertView, ViewGroup parent) {
    ViewHolder holder ;
    // The config that the cells are drawn from. A search reloads it from Hawk as a new object, so the
    // click handler changes the one that is current when it runs.
    final ProjectCongfig userSetConfig = ProjectManager.getInstance().userSetConfig;
    // A new cell is inflated only when the grid has none to recycle. Its ViewHolder is kept in the
    // tag, so recycled cells skip the view lookup.
    if ( null == convertView ) {
      convertView = LayoutInflater.from( context).inflate(R.layout.grid_type_item, parent, false);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    switch (sort) {
      case TYPE:
        String typeName = typeArrayList.get(position).getProjectTypeName();
        // The same label is set as the current, off and on text, so the toggle shows the option
        // name whether it is checked or not.
        holder.context.setText(typeName);
        holder.context.setTextOff(typeName);
        holder.context.setTextOn(typeName);
        String typeKey = typeArrayList.get(position).getProjectTypeKey();
        if (userSetConfig.getTypeLists().contains(typeKey)) {
          holder.context.setChecked(true);
        } else {
          holder.context.setChecked(false);
        }
        break;
      case STATUS:
        String status = statusArrayList.get(position).getLabel();
        holder.context.setText(status);
        holder.context.setTextOff(status);
        holder.context.setTextOn(status);
        // For STATUS, PRIORITY, MODULE and VERSION, a null selection list leaves setChecked
        // uncalled, so a recycled cell keeps the state it last showed. TYPE reads its list without
        // this check.
        if ( userSetConfig.getStatusLists() != null){
          if (userSetConfig.getStatusLists().contains(statusArrayList.get(position).getKey())) {
            holder.context.setChecked(true);
          } else {
            holder.context.setChecked(false);
          }
        }
        break;
      case PRIORITY:
        String priority = priorityArrayList.get(position).getTitle();
        holder.context.setText(priority);
        holder.context.setTextOff(priority);
        holder.context.setTextOn(priority);
        if (userSetConfig.getPriopritysLists() != null) {
          // Priorities are matched by id rather than by a key string.
          if (userSetConfig.getPriopritysLists().contains(priorityArrayList.get(position).getId())) {
            holder.context.setChecked(true);
          }else {
            holder.context.setChecked(false);
          }
        }
        break;
      case MODULE:
        String moudleName = moudleArrayList.get(position).getProjectModuleName();
        holder.context.setText(moudleName);
        holder.context.setTextOff(moudleName);
        holder.context.setTextOn(moudleName);
        if (userSetConfig.getModulesLists() != null ){
          if (userSetConfig.getModulesLists().contains(moudleArrayList.get(position).getProjectModuleKey())) {
            holder.context.setChecked(true);
          }else {
            holder.context.setChecked(false);
          }
        }
        break;
      case VERSION:
        // The version number is trimmed for display only; matching uses getVersionKey.
        String versionName = versionArrayList.get(position).getVersionNo().trim();
        holder.context.setText(versionName);
        holder.context.setTextOff(versionName);
        holder.context.setTextOn(versionName);
        if (userSetConfig.getVersionLists() != null){
          if (userSetConfig.getVersionLists().contains(versionArrayList.get(position).getVersionKey())) {
            holder.context.setChecked(true);
          }else {
            holder.context.setChecked(false);
          }
        }
        break;
    }

    // A new listener replaces the old one each time a cell is drawn. A recycled cell therefore
    // acts on the position it now shows, which is captured through the final parameter.
    holder.context.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ProjectCongfig userSetConfig = ProjectManager.getInstance().userSetConfig;
        switch (sort) {
          case TYPE:
            // The size check does not change the outcome, because contains is false on an empty
            // list and both branches then add the key. A tap on a selected key removes it, and any
            // other tap adds it. For example, with saved types [a], tapping a leaves [], and
            // tapping b gives [a, b].
            if (userSetConfig.getTypeLists().size() > 0) {
              if (userSetConfig.getTypeLists().contains(typeArrayList.get(position).getProjectTypeKey())) {
                userSetConfig.getTypeLists().remove(typeArrayList.get(position).getProjectTypeKey());
              }else {
                userSetConfig.getTypeLists().add(typeArrayList.get(position).getProjectTypeKey());
              }
            } else {
              userSetConfig.getTypeLists().add(typeArrayList.get(position).getProjectTypeKey());
            }
            break;
          case STATUS:
            if (userSetConfig.getStatusLists().size() > 0) {
              if (userSetConfig.getStatusLists().contains(statusArrayList.get(position).getKey())) {
                userSetConfig.getStatusLists().remove(statusArrayList.get(position).getKey());
              }else {
                userSetConfig.getStatusLists().add(statusArrayList.get(position).getKey());
              }
            } else {
              userSetConfig.getStatusLists().add(statusArrayList.get(position).getKey());
            }
            break;
          case PRIORITY:
            if (userSetConfig.getPriopritysLists().size() > 0) {
              if (userSetConfig.getPriopritysLists().contains(priorityArrayList.get(position).getId())) {
                // The cast to Integer makes the call List.remove(Object), which deletes the id by
                // value. A plain int would call List.remove(int), which treats the value as an
                // index.
                userSetConfig.getPriopritysLists().remove((Integer) priorityArrayList.get(position).getId());
              }else {
                userSetConfig.getPriopritysLists().add(priorityArrayList.get(position).getId());
              }
            } else {
              userSetConfig.getPriopritysLists().add(priorityArrayList.get(position).getId());
            }
            break;
          case MODULE:
            if (userSetConfig.getModulesLists().size() > 0) {
              if (userSetConfig.getModulesLists().contains(moudleArrayList.get(position).getProjectModuleKey())) {
                userSetConfig.getModulesLists().remove(moudleArrayList.get(position).getProjectModuleKey());
              }else {
                userSetConfig.getModulesLists().add(moudleArrayList.get(position).getProjectModuleKey());
              }
            } else {
              userSetConfig.getModulesLists().add(moudleArrayList.get(position).getProjectModuleKey());
            }
            break;
          case VERSION:
            if (userSetConfig.getVersionLists().size() > 0) {
              if (userSetConfig.getVersionLists().contains(versionArrayList.get(position).getVersionKey())) {
                userSetConfig.getVersionLists().remove(versionArrayList.get(position).getVersionKey());
              }else {
                userSetConfig.getVersionLists().add(versionArrayList.get(position).getVersionKey());
              }
            } else {
              userSetConfig.getVersionLists().add(versionArrayList.get(position).getVersionKey());
            }
            break;
        }
        // Refreshing rebinds every visible cell, so each toggle's checked state is read again from
        // the updated selection lists.
        notifyDataSetChanged();
      }
    });
    return convertView;
  }
  /**
   * Holds the one toggle in each cell. ButterKnife.bind fills its field through
   * FiltrateAdapter$ViewHolder_ViewBinding.
   */
  static class ViewHolder {
    @BindView(R.id.context)
    MyToggleButton context;
    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
