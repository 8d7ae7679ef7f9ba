/*
 * Collects element references per page index and writes them out as one tree-root dictionary.
 * write first calls resolveAll, which writes each page's array and records its reference, then
 * builds a number tree from those references. It then copies the dictionaries in valueMap, or
 * arrays of them, into target as references. Last, it walks the KIDS hierarchy so that each
 * element is written under its own reference. resolveAll works only on its first call, so
 * addElement calls after that do not reach resolvedElements.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

/**
 * Root dictionary of an element tree that is written through an {@link ObjectWriter}.
 */
public class DocumentWriter extends DictionaryObject implements PropertySource
{
	public ObjectWriter writer;
	/**
	 * Filled by addElement, which stores an ArrayObject of references under each page index.
	 */
	public HashMap<Integer, BaseObject> elementsByIndex = new HashMap<>();
	public ObjectReference root;
	/**
	 * write fills target only when target is non-null, and in that case valueMap must be non-null
	 * as well.
	 */
	public DictionaryObject target = null;
	public HashMap<NameObject, BaseObject> valueMap = null;
	/**
	 * Stays null until resolveAll runs; then each page index maps to the reference of its written
	 * array.
	 */
	public HashMap<Integer, ObjectReference> resolvedElements = null;

	public DocumentWriter(ObjectWriter writer)
	{
		super(NameObject.TREE_ROOT);
		this.writer = writer;
		// Reserved at construction so that write can put this dictionary under it last.
		root = writer.newReference();
	}

	public void write() throws IOException
	{
		//resolve all the elements
		resolveAll();
		//insert the number tree
		DictionaryObject n = NumberTree.build(resolvedElements, writer);
		// NumberTree.build may return null, in which case no number-tree entry is added.
		if (n != null)
		{
			ObjectReference rootRef = writer.add(n).getReference();
			put(NameObject.NUMBER_TREE, rootRef);
		}

		//write the value map
		if (target != null && !valueMap.isEmpty())
		{
			for (Iterator<Entry<NameObject, BaseObject>> iterator = valueMap.entrySet()
					.iterator(); iterator.hasNext();)
			{
				Entry<NameObject, BaseObject> entry = iterator.next();
				BaseObject item = entry.getValue();
				// A dictionary is written and stored as its reference. An array is rebuilt from
				// its dictionary items only, each written and replaced by a reference. Values of
				// any other kind are left out of target.
				if (item.isDictionary())
				{
					target.put(entry.getKey(), writer.add(item).getReference());
				}
				else if (item.isArray())
				{
					ArrayObject array = new ArrayObject();
					ArrayObject listItems = (ArrayObject) item;
					for (int j = 0; j < listItems.size(); j++)
					{
						BaseObject lItem = listItems.get(j);
						if (!lItem.isDictionary())
							continue;
						ObjectReference ref = writer.add(listItems.getDictionary(j)).getReference();
						array.add(ref);
					}
					target.put(entry.getKey(), array);
				}
			}

			put(NameObject.VALUE_MAP, writer.add(target).getReference());
		}
		//write the element tree
		writeElement(this, root);
	}

	public final void resolveAll() throws IOException
	{
		if (resolvedElements != null)
			return;
		resolvedElements = new HashMap<>();
		for (Integer i : elementsByIndex.keySet())
		{
			ArrayObject array = (ArrayObject) elementsByIndex.get(i);
			resolvedElements.put(i, writer.add(array).getReference());
		}
	}

	public ObjectReference getRoot()
	{
		return this.root;
	}

	public ObjectWriter getWriter()
	{
		return this.writer;
	}

	/**
	 * Depth-first walk. Each KIDS entry that is a dictionary with TYPE ELEMENT and is an
	 * ElementNode is swapped in the array for its reference and recursed into. Children are
	 * therefore written before their parent, whose KIDS then holds references. A null owner skips
	 * writing e itself.
	 */
	public final void writeElement(DictionaryObject e, ObjectReference owner) throws IOException
	{
		BaseObject kid = e.get(NameObject.KIDS);
		if (kid != null && kid.isArray())
		{
			ArrayObject array = (ArrayObject) kid;
			for (int i = 0; i < array.size(); i++)
			{
				DictionaryObject h = array.getDictionary(i);
				if (h == null
						|| !NameObject.ELEMENT.equals(h.get(NameObject.TYPE)))
				{
					continue;
				}

				BaseObject kidDict = array.get(i);
				if (kidDict instanceof ElementNode)
				{
					ElementNode kidF = (ElementNode) h;
					array.set(i, kidF.getReference());
					writeElement(kidF, kidF.getReference());
				}
			}
		}
		if (owner != null)
			writer.write(e, owner);
	}

	/**
	 * The page's array is created on first use, so references keep their insertion order within a
	 * page.
	 */
	public void addElement(int pageIndex, ObjectReference e)
	{
		ArrayObject page = (ArrayObject) elementsByIndex.get(pageIndex);
		if (page == null)
		{
			page = new ArrayObject();
			elementsByIndex.put(pageIndex, page);
		}
		page.add(e);
	}

	@Override
	public BaseObject getProperty(NameObject name)
	{
		// Looks only in the ATTRIBUTES dictionary; returns null when that dictionary is missing or
		// lacks the name.
		DictionaryObject acroForm = getDictionary(NameObject.ATTRIBUTES);
		if (acroForm != null && acroForm.contains(name))
		{
			return acroForm.get(name);
		}
		return null;
	}
}
